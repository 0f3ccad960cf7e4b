/*
 * View binding whose root is a ShapeOfView holding one required TextView with ID text; bind()
 * finds that child or throws a NullPointerException with the resource name, and the root is cast
 * only after the child is found.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeLabelBinding2 implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView text;

  private ShapeLabelBinding2(@NonNull ShapeOfView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeLabelBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      // A root that is not a ShapeOfView throws ClassCastException here, after the text lookup has
      // passed.
      return new ShapeLabelBinding2((ShapeOfView) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
