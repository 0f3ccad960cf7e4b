/*
 * Wraps a root view that is itself an ImageButton, with no child lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding implements ViewBinding {
  private final ImageButton rootView;

  private ImageButtonBinding(ImageButton rootView) {
    this.rootView = rootView;
  }

  public ImageButton getRoot() {
    return rootView;
  }

  public static ImageButtonBinding bind(View rootView) {
    // Without this check the cast would accept null and build a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageButtonBinding((ImageButton) rootView);
  }
}
