package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included label row (ToggleBinding.row, DashboardBinding.row): the layout is a
 * single TextView, reachable both as the root and by its own id (rootLayout).
 */
public final class RowBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView rootLayout;

  private RowBinding2(@NonNull TextView rootView, @NonNull TextView rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * The row has no children to look up; the included view itself is the label, so a root that is
   * not a TextView fails the cast.
   */
  @NonNull
  public static RowBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView rootLayout = (TextView) rootView;
    return new RowBinding2(rootLayout, rootLayout);
  }
}
