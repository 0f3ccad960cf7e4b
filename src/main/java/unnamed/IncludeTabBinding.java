/*
 * Binds a tab row: bind finds the included title row and binds it through RowBinding2, then finds
 * the PolyToggle directly, and returns both with the root.
 */
package unnamed;

import pl.zalroto.dynoroad.R;
import pl.zalroto.dynoroad.view.PolyToggle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an included tab row: a title row above a PolyToggle with one tab per choice.
 */
public final class IncludeTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RowBinding2 titleBinding;

  @NonNull
  public final PolyToggle toggle;

  private IncludeTabBinding(@NonNull View rootView, @NonNull RowBinding2 titleBinding,
      @NonNull PolyToggle toggle) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View row = ViewBindings.findChildViewById(rootView, R.id.row);
      if (row == null) {
        id = R.id.row;
        break missingId;
      }
      RowBinding2 bindingRow = RowBinding2.bind(row);
      // The found child is cast to PolyToggle on assignment, so a view with this id of another
      // type throws ClassCastException instead of reaching the null check.
      PolyToggle toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
      if (toggle == null) {
        id = R.id.toggle;
        break missingId;
      }
      return new IncludeTabBinding(rootView, bindingRow, toggle);
    }
    // Reached only by a break; id then holds whichever of the row or the toggle was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
