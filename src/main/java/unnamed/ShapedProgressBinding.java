/*
 * Binds the __rv_loader_progress layout, a ShapeOfView root holding one required
 * CircularProgressView. inflate creates the tree and calls bind, which throws NullPointerException
 * naming progressView if that child is absent.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapedProgressBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  /**
   * Found under ID progressView; non-null in every built instance.
   */
  @NonNull
  public final CircularProgressView progressView;

  private ShapedProgressBinding(@NonNull final ShapeOfView rootView,
      @NonNull final CircularProgressView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapedProgressBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapedProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; attaching happens below.
    final View root = inflater.inflate(R.layout.__rv_loader_progress, parent, false);

    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ShapedProgressBinding bind(@NonNull final View rootView) {

    // Searches below rootView, so an ID on the root itself would not match.
    final CircularProgressView progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);

    if (progressView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.progressView);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ShapeOfView.
    return new ShapedProgressBinding((ShapeOfView) rootView, progressView);
  }
}
