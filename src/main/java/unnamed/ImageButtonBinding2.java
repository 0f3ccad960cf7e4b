/*
 * Wraps a layout whose root is an ImageButton with no child views bound, so bind only checks and
 * casts the root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding2 implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private ImageButtonBinding2(@NonNull final ImageButton rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBinding2 bind(@NonNull final View rootView) {
    // A null root fails here with the message rootView, and any view that is not an ImageButton
    // fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageButtonBinding2((ImageButton) rootView);
  }
}
