/*
 * Binds a ConstraintLayout root to a CircularProgressView and a RealtimeBlurView, both found by
 * id. bind looks up progressView first and blurView second, though the constructor takes them the
 * other way round. A null lookup jumps past the return to code that throws a NullPointerException
 * naming the id.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mmin18.widget.RealtimeBlurView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBlurBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RealtimeBlurView blurView;

  public final CircularProgressView progressView;

  private ProgressBlurBinding(ConstraintLayout rootView, RealtimeBlurView blurView,
      CircularProgressView progressView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.progressView = progressView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgressBlurBinding bind(View rootView) {
    // Left holding the id of the failed lookup when the block is exited by break.
    int id;
    missingId: {
      id = R.id.progressView;
      CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.blurView;
      RealtimeBlurView blurView = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The argument order is blurView then progressView, matching the constructor rather than the
      // lookup order.
      return new ProgressBlurBinding((ConstraintLayout) rootView, blurView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
