package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included action panel of PagerOverlayBinding (R.id.action_panel): the panel view
 * itself, which the calibration type pop-up makes clickable as a whole.
 */
public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final View rootLayout;

  private ActionPanelBinding(@NonNull View rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    return new ActionPanelBinding(rootView);
  }
}
