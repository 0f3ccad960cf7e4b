/*
 * Inflates or binds a FrameLayout holding two ShapeOfViews and a TextView. inflate builds the
 * layout without attaching it, adds it to parent when asked, then hands it to bind. bind looks up
 * shapeView, shapeBottom and textTop by id and throws a NullPointerException naming the first one
 * missing.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapedFrameBinding2 implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Filled from the view with id shapeView.
   */
  public final ShapeOfView shapeTop;

  public final ShapeOfView shapeBottom;

  public final TextView textTop;

  private ShapedFrameBinding2(FrameLayout rootView, ShapeOfView shapeTop, ShapeOfView shapeBottom,
      TextView textTop) {
    this.rootView = rootView;
    this.shapeTop = shapeTop;
    this.shapeBottom = shapeBottom;
    this.textTop = textTop;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ShapedFrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated view itself rather than
    // the parent, so bind receives the FrameLayout, while parent still supplies its layout params.
    View root = inflater.inflate(2131624070, parent, false);
    if (attachToParent) {
      // The view is attached here, after inflation, only when attachToParent is true; otherwise it
      // is returned detached.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShapedFrameBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.shapeView;
      ShapeOfView shapeTop = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeTop == null) {
        break missingId;
      }

      id = R.id.shapeBottom;
      ShapeOfView shapeBottom = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeBottom == null) {
        break missingId;
      }

      id = R.id.textTop;
      TextView textTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      return new ShapedFrameBinding2((FrameLayout) rootView, shapeTop, shapeBottom, textTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
