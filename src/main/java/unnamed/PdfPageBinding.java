/*
 * Turns the pdf_page layout, rooted in a ConstraintLayout, into a CircularProgressView, a PDFView
 * and a wrapper binding for the toolbar content. bind checks these three ids in that order after
 * inflate builds the tree, and it throws with the name of the first one missing.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class PdfPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressView progressIndicator;

  /**
   * The view found under toolbarContent is stored only through its ImageButtonBinding2 wrapper,
   * never as a raw view.
   */
  @NonNull
  public final ImageButtonBinding2 toolbarContent;

  @NonNull
  public final PDFView pdfView;

  private PdfPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView progressIndicator,
      @NonNull ImageButtonBinding2 toolbarContent, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.toolbarContent = toolbarContent;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the root parent's layout params while still
    // returning the root.
    View root = inflater.inflate(R.layout.pdf_page, parent, false);
    // addView is called on parent here, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below names the first missing view.
    int id;
    missingId: {
      id = R.id.progressIndicator;
      CircularProgressView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      // The wrapper is built before pdfView is looked up, so if ImageButtonBinding2.bind throws,
      // pdfView is never checked.
      ImageButtonBinding2 binding_toolbarContent = ImageButtonBinding2.bind(toolbarContent);

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new PdfPageBinding((ConstraintLayout) rootView, progressIndicator,
          binding_toolbarContent, pdfView);
    }
    // With only pdfView absent, the first two lookups pass, and the message ends with :id/pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
