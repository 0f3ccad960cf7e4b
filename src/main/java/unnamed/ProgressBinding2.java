/*
 * Binds a ConstraintLayout-rooted layout whose only required child is a CircularProgressView under
 * the progress id. The inflate overloads create the progress_2 layout and pass it to bind.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class ProgressBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressView progress;

  private ProgressBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. Attaching through addView
    // afterwards keeps that root for bind, and it requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.progress_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding2 bind(@NonNull View rootView) {
    // With a single child there is no labeled block: id is set once and the null check throws
    // directly, naming progress.
    int id = R.id.progress;
    CircularProgressView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    if (progress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a ConstraintLayout. Any other root type raises
    // ClassCastException after the child was already found.
    return new ProgressBinding2((ConstraintLayout) rootView, progress);
  }
}
