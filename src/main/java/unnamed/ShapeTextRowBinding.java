/*
 * Binds a ConstraintLayout root to the same four children, ids and field names as
 * ShapeTextItemBinding: contentLayout, shapeView, tvShaped and vVOverlay. ContentPanelBinding uses
 * it for its shapeTextRow include. The lookups stop at the first null; the labelled block then
 * exits and the id it held becomes the NullPointerException message. On success the root is cast
 * and all four views are stored.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeTextRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  /**
   * Taken from the id vVOverlay.
   */
  public final View overlayView;

  public final ShapeOfView shapeView;

  public final TextView tvShaped;

  private ShapeTextRowBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      View overlayView, ShapeOfView shapeView, TextView tvShaped) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.shapeView = shapeView;
    this.tvShaped = tvShaped;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShapeTextRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.shapeView;
      ShapeOfView shapeView = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      id = R.id.tvShaped;
      TextView tvShaped = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShaped == null) {
        break missingId;
      }

      id = R.id.vVOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ShapeTextRowBinding((ConstraintLayout) rootView, contentLayout, overlayView,
          shapeView, tvShaped);
    }
    // Example: with contentLayout and shapeView present but no tvShaped, id is R.id.tvShaped and
    // that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
