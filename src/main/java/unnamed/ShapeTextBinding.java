/*
 * View binding for a ShapeOfView root with a text view and an underline view; bind() finds both
 * children in that order, throwing a NullPointerException that names the first missing ID, and the
 * holder exposes the text view under three names.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeTextBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final View divider;

  private ShapeTextBinding(@NonNull ShapeOfView rootLayout, @NonNull TextView text,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.text = text;
    this.divider = divider;
  }

  /**
   * getStatusText() and getTvLink() both return the same text field, so changes made through
   * either affect one view.
   */
  @NonNull
  public TextView getStatusText() {
    return text;
  }

  @NonNull
  public TextView getTvLink() {
    return text;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShapeTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      // The divider field comes from R.id.text_underline; no divider ID is used in this lookup.
      View divider = ViewBindings.findChildViewById(rootView, R.id.text_underline);
      if (divider == null) {
        id = R.id.text_underline;
        break missingId;
      }
      return new ShapeTextBinding((ShapeOfView) rootView, text, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
