package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Binding for a layout that is a single ImageView, with no child lookups.
 */
public final class ImageViewBinding implements pr {
  private final ImageView rootView;

  private ImageViewBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View a() {
    return getRoot();
  }

  public ImageView getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException("rootView"), and a non-ImageView root throws
   * ClassCastException.
   */
  public static ImageViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageViewBinding((ImageView) rootView);
  }
}
