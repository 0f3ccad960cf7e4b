/*
 * View binding for a ConstraintLayout root holding a Toggle plus two included layouts, a row and
 * an item, each wrapped in its own binding. bind() finds the toggle, then the row view and binds
 * it with RowBinding2, then the item view and binds it with ItemBinding, and throws a
 * NullPointerException naming the first of these IDs that is missing.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.zalroto.dynoroad.view.Toggle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Toggle toggle;

  @NonNull
  public final RowBinding2 row;

  @NonNull
  public final ItemBinding item;

  private ToggleBinding(@NonNull ConstraintLayout rootLayout, @NonNull Toggle toggle,
      @NonNull RowBinding2 row, @NonNull ItemBinding item) {
    this.rootLayout = rootLayout;
    this.toggle = toggle;
    this.row = row;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /** The title row under the name the settings screens use for it. */
  @NonNull
  public RowBinding2 getTitleBinding() {
    return row;
  }

  /** The title row under the name the measurement settings screen uses for it. */
  @NonNull
  public RowBinding2 getLabel() {
    return row;
  }

  @NonNull
  public static ToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      Toggle toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
      if (toggle == null) {
        id = R.id.toggle;
        break missingId;
      }
      View row = ViewBindings.findChildViewById(rootView, R.id.row);
      if (row == null) {
        id = R.id.row;
        break missingId;
      }
      // The row is bound as soon as it is found, so any exception from RowBinding2.bind surfaces
      // before the item lookup runs.
      RowBinding2 bindingRow = RowBinding2.bind(row);
      View item = ViewBindings.findChildViewById(rootView, R.id.item);
      if (item == null) {
        id = R.id.item;
        break missingId;
      }
      ItemBinding bindingItem = ItemBinding.bind(item);
      // The root cast follows all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ToggleBinding((ConstraintLayout) rootView, toggle, bindingRow, bindingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
