/*
 * Wraps a root view that is itself an ImageView; both getters return that one view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

public final class ImageViewBinding implements ViewBinding {
  private final ImageView rootView;

  private ImageViewBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  public ImageView getSignUpButton() {
    return rootView;
  }

  public ImageView getRoot() {
    return rootView;
  }

  public static ImageViewBinding bind(View rootView) {
    // Guards the cast, which would otherwise pass a null root through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageViewBinding((ImageView) rootView);
  }
}
