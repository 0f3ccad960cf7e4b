/*
 * Binds a ConstraintLayout item to an ImageView, a TextView and an overlay view. bind casts the
 * root before any lookup. It then checks tvImage, tvItemTitle and vVOverlay in turn, throwing a
 * NullPointerException that names the first id not found.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, kept under a second name.
   */
  public final ConstraintLayout linearLayoutItem;

  public final View overlayView;

  public final ImageView tvImage;

  public final TextView tvTitle;

  private ImageTextItemBinding(ConstraintLayout rootView, ConstraintLayout linearLayoutItem,
      View overlayView, ImageView tvImage, TextView tvTitle) {
    this.rootView = rootView;
    this.linearLayoutItem = linearLayoutItem;
    this.overlayView = overlayView;
    this.tvImage = tvImage;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageTextItemBinding bind(View rootView) {
    int id;
    // Cast up front, so a root of the wrong type throws ClassCastException before any child is
    // checked, and no missing child is ever reported for it.
    ConstraintLayout linearLayoutItem = (ConstraintLayout) rootView;

    missingId: {
      id = R.id.tvImage;
      ImageView tvImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // The tvTitle field is filled from the id tvItemTitle.
      id = R.id.tvItemTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vVOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ImageTextItemBinding((ConstraintLayout) rootView, linearLayoutItem, overlayView,
          tvImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
