/*
 * Holds the inflated footer root and a nested ActionRowBinding for each of its two included rows,
 * built only through bind, which returns a filled binding or throws.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.action_footer: the two action buttons under the measurement result.
 */
public final class ActionFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionRowBinding titleRow;

  @NonNull
  public final ActionRowBinding iconRow;

  private ActionFooterBinding(@NonNull View rootView, @NonNull ActionRowBinding titleRow,
      @NonNull ActionRowBinding iconRow) {
    this.rootView = rootView;
    this.titleRow = titleRow;
    this.iconRow = iconRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each null check leaves this block with id still set to the failing lookup, so both rows
    // share the one error path below.
    missingId: {
      id = R.id.title_row;
      View titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }
      // The title row is bound before icon_row is looked up, so a view missing inside it throws
      // from ActionRowBinding.bind and names that inner id instead.
      ActionRowBinding binding_titleRow = ActionRowBinding.bind(titleRow);
      id = R.id.icon_row;
      View iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }
      ActionRowBinding binding_iconRow = ActionRowBinding.bind(iconRow);
      return new ActionFooterBinding(rootView, binding_titleRow, binding_iconRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
