package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included item view of ToggleBinding and DashboardBinding. No screen reads a child
 * of it, so it holds only its root.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemBinding(rootView);
  }
}
