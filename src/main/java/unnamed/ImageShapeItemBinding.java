/*
 * Binds a ConstraintLayout root to the same four children as ImageShapeBinding, under the same ids
 * and field names: contentLayout, ivShaped, shapeView and vVOverlay. ContentPanelBinding uses it
 * for its shapeTextItem3 include. Each lookup assigns id first, and a null result breaks out so
 * the trailing code can name that id in a NullPointerException. On success the root is cast and
 * every view is stored.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageShapeItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Read from the id contentLayout; shapeImage below is read from shapeView and shadowView from
   * vVOverlay.
   */
  public final ConstraintLayout imageShapeLayout;

  public final ImageView ivShaped;

  public final View shadowView;

  public final ShapeOfView shapeImage;

  private ImageShapeItemBinding(ConstraintLayout rootView, ConstraintLayout imageShapeLayout,
      ImageView ivShaped, View shadowView, ShapeOfView shapeImage) {
    this.rootView = rootView;
    this.imageShapeLayout = imageShapeLayout;
    this.ivShaped = ivShaped;
    this.shadowView = shadowView;
    this.shapeImage = shapeImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageShapeItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout imageShapeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageShapeLayout == null) {
        break missingId;
      }

      id = R.id.ivShaped;
      ImageView ivShaped = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShaped == null) {
        break missingId;
      }

      id = R.id.shapeView;
      ShapeOfView shapeImage = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.vVOverlay;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though
      // every child was found.
      return new ImageShapeItemBinding((ConstraintLayout) rootView, imageShapeLayout, ivShaped,
          shadowView, shapeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
