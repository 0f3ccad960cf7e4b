/*
 * Binds a ConstraintLayout root to a ConstraintLayout, an ImageView, a ShapeOfView and an overlay
 * view, all found by id. ContentPanelBinding calls bind on its included imageShapeItem view.
 * Lookups run contentLayout, ivShaped, shapeView, then vVOverlay. The first null one ends the
 * block, and its id is turned into the NullPointerException message.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageShapeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id contentLayout.
   */
  public final ConstraintLayout imageShapeLayout;

  public final ImageView ivShaped;

  /**
   * Filled from the view with id vVOverlay.
   */
  public final View shadowView;

  public final ShapeOfView shapeImage;

  private ImageShapeBinding(ConstraintLayout rootView, ConstraintLayout imageShapeLayout,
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

  public static ImageShapeBinding bind(View rootView) {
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

      // Constructor arguments follow the declared field order, so shadowView comes before
      // shapeImage here even though it was looked up last.
      return new ImageShapeBinding((ConstraintLayout) rootView, imageShapeLayout, ivShaped,
          shadowView, shapeImage);
    }
    // getResourceName maps the id held at the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
