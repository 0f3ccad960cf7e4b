/*
 * Binds a small ShapeOfView-rooted layout holding a CircularProgressView, a FrameLayout and a
 * TextView. Both inflate paths end in bind, which finds the three children by id in order and
 * builds the binding only if all exist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final CircularProgressView pgProgress;

  @NonNull
  public final FrameLayout fmProgress;

  @NonNull
  public final TextView tvTitle;

  private ProgressBinding(@NonNull ShapeOfView root, @NonNull CircularProgressView pgProgress,
      @NonNull FrameLayout fmProgress, @NonNull TextView tvTitle) {
    this.root = root;
    this.pgProgress = pgProgress;
    this.fmProgress = fmProgress;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent because addView is called on it. With false, the
   * root is returned unattached.
   */
  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624023, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out on the first missing child with id holding its id. If pgProgress is null, neither
    // fmProgress nor tvTitle is searched and the message names pgProgress's id.
    missingId: {
      id = 2131427690;
      CircularProgressView pgProgress = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = 2131427770;
      FrameLayout fmProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fmProgress == null) {
        break missingId;
      }

      id = 2131428398;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ShapeOfView.
      return new ProgressBinding((ShapeOfView) rootView, pgProgress, fmProgress, tvTitle);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
