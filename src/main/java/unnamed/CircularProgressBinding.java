/*
 * Wraps the circular_progress layout in a typed holder whose root is a ShapeOfView. inflate builds
 * the view tree and passes its root to bind. bind looks up the progress and message children by id
 * and returns a binding that holds them. If a child is not found, bind throws an exception that
 * names the first id it could not find. The root must really be a ShapeOfView, because bind casts
 * it to that type.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircularProgressBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TextView message;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked both
   * children.
   */
  private CircularProgressBinding(@NonNull ShapeOfView rootView,
      @NonNull CircularProgressView progress, @NonNull TextView message) {
    this.rootView = rootView;
    this.progress = progress;
    this.message = message;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params.
    // Attaching happens separately and only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The progress field is filled from the view under progressCircle, not from an id named
      // progress.
      id = R.id.progressCircle;
      CircularProgressView progress = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new CircularProgressBinding((ShapeOfView) rootView, progress, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
