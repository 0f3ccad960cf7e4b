/*
 * Binds the shaped_text layout: a ShapeOfView root holding one TextView, on_image. inflate creates
 * the layout, attaching it to the parent only when asked, and bind looks up that TextView,
 * throwing a NullPointerException with its resource name if it is missing.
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

public final class ShapedTextBinding2 implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView onImage;

  private ShapedTextBinding2(@NonNull ShapeOfView rootView, @NonNull TextView onImage) {
    this.rootView = rootView;
    this.onImage = onImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the root typed as ShapeOfView, the same object getRoot returns.
   */
  @NonNull
  public ShapeOfView getRootShape() {
    return (ShapeOfView) rootView;
  }

  @NonNull
  public static ShapedTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shaped_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapedTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so it is the only ID this method can report.
      id = R.id.on_image;
      TextView onImage = ViewBindings.findChildViewById(rootView, id);
      if (onImage == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ShapeOfView, or ClassCastException is thrown.
      return new ShapedTextBinding2((ShapeOfView) rootView, onImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
