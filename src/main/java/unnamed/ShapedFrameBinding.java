/*
 * Binds the activity_shaped_frame layout, a FrameLayout root holding one required ShapeOfView, to
 * typed fields; inflate creates the layout, and bind finds the shape by id or throws an error
 * naming it.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class ShapedFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id second_shape, an id that ShapedLabelsBinding also looks up for
   * its secondShape field.
   */
  @NonNull
  public final ShapeOfView shapeView;

  private ShapedFrameBinding(@NonNull FrameLayout rootView, @NonNull ShapeOfView shapeView) {
    this.rootView = rootView;
    this.shapeView = shapeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapedFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true, the root is added afterwards, and a null
    // parent then throws in addView.
    View root = inflater.inflate(R.layout.activity_shaped_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapedFrameBinding bind(@NonNull View rootView) {
    // Reports the id of the required view if it is missing.
    int id;
    // If second_shape is absent, the break skips the return and the error names that id; a root
    // that is not a FrameLayout instead fails the cast with a ClassCastException.
    missingId: {
      id = R.id.second_shape;
      ShapeOfView shapeView = ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      return new ShapedFrameBinding((FrameLayout) rootView, shapeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
