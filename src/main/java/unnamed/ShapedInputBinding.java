/*
 * Binds a root that is a ShapeOfView to a FrameLayout and a TextInputEditText found by id. bind
 * looks up edittext_finish, then edittext_id, and the first null result leads to a
 * NullPointerException naming that id. Only after both are found is the root cast to ShapeOfView.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.FrameLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapedInputBinding implements ViewBinding {
  private final ShapeOfView rootView;

  public final FrameLayout edittextFinish;

  public final TextInputEditText edittextId;

  private ShapedInputBinding(ShapeOfView rootView, FrameLayout edittextFinish,
      TextInputEditText edittextId) {
    this.rootView = rootView;
    this.edittextFinish = edittextFinish;
    this.edittextId = edittextId;
  }

  public ShapeOfView getRoot() {
    return rootView;
  }

  public static ShapedInputBinding bind(View rootView) {
    int id;
    // A break out of this block leaves id at the failed lookup, which the two statements after it
    // report.
    missingId: {
      id = R.id.edittext_finish;
      FrameLayout edittextFinish = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (edittextFinish == null) {
        break missingId;
      }

      id = R.id.edittext_id;
      TextInputEditText edittextId = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edittextId == null) {
        break missingId;
      }

      // A root that is not a ShapeOfView throws ClassCastException here.
      return new ShapedInputBinding((ShapeOfView) rootView, edittextFinish, edittextId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
