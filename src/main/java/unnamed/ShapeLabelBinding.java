/*
 * Binds a layout whose root is a ShapeOfView holding a TextView and a plain view. bind finds
 * label_text, then overlay_view, and throws a NullPointerException naming the first one absent.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeLabelBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View bannerView;

  private ShapeLabelBinding(@NonNull final ShapeOfView rootView,
      @NonNull final TextView captionText, @NonNull final View bannerView) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.bannerView = bannerView;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeLabelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.label_text;
      final TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // bannerView is found under overlay_view and kept as a plain View, so a missing banner is
      // reported as overlay_view.
      id = R.id.overlay_view;
      final View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // This cast, not the searches, decides that the root must itself be a ShapeOfView, and it
      // fails with a ClassCastException otherwise.
      return new ShapeLabelBinding((ShapeOfView) rootView, captionText, bannerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
