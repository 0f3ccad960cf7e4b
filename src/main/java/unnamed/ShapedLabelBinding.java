/*
 * Binds the shaped_label layout, whose root is a ShapeOfView wrapping one label TextView. inflate
 * creates the layout and attaches it only on request, then bind finds the label by ID and throws a
 * NullPointerException naming it if it is absent.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class ShapedLabelBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView labelText;

  private ShapedLabelBinding(@NonNull ShapeOfView rootView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as ShapeOfView.
   */
  @NonNull
  public ShapeOfView getRootShape() {
    return (ShapeOfView) rootView;
  }

  @NonNull
  public static ShapedLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the new root rather than the parent, so
    // bind always gets the ShapeOfView.
    View root = inflater.inflate(R.layout.shaped_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapedLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // A root that is not a ShapeOfView throws ClassCastException here, after the label was
      // found.
      return new ShapedLabelBinding((ShapeOfView) rootView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
