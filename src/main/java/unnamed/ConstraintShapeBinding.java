/*
 * Binds a ConstraintLayout root to three required child views: a ConstraintLayout, a ShapeOfView
 * and a plain View. bind looks each one up by id in a fixed order. The first one not found stops
 * the lookups and ends in a NullPointerException naming that id. Otherwise the root and the three
 * views are kept in final fields.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintShapeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout linearLayout;

  public final ShapeOfView shapeView;

  public final View vTopDivider;

  private ConstraintShapeBinding(ConstraintLayout rootView, ConstraintLayout linearLayout,
      ShapeOfView shapeView, View vTopDivider) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.shapeView = shapeView;
    this.vTopDivider = vTopDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintShapeBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.shapeView;
      ShapeOfView shapeView = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      // The field vTopDivider is filled from the view with id vVOverlay.
      id = R.id.vVOverlay;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      return new ConstraintShapeBinding((ConstraintLayout) rootView, linearLayout, shapeView,
          vTopDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
