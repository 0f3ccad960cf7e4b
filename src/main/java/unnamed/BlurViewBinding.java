/*
 * Wraps a root view that is itself a RealtimeBlurView as a view binding, with no child lookups;
 * bind checks for null, then casts.
 */
package unnamed;

import android.view.View;

import com.github.mmin18.widget.RealtimeBlurView;
import androidx.viewbinding.ViewBinding;

public final class BlurViewBinding implements ViewBinding {
  private final RealtimeBlurView rootView;

  public final RealtimeBlurView blurView;

  private BlurViewBinding(RealtimeBlurView rootView, RealtimeBlurView blurView) {
    this.rootView = rootView;
    this.blurView = blurView;
  }

  public RealtimeBlurView getRoot() {
    return rootView;
  }

  public static BlurViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the blurView field are the same object, so both names reach one view.
    RealtimeBlurView blurView = (RealtimeBlurView) rootView;
    return new BlurViewBinding(blurView, blurView);
  }
}
