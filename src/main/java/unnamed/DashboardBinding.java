package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a layout with a ConstraintLayout root. All fields are set once, when bind
 * runs.
 */
public final class DashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RowBinding2 row;

  @NonNull
  public final TextView title;

  @NonNull
  public final ItemBinding item;

  @NonNull
  public final View divider;

  private DashboardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView image,
      @NonNull RowBinding2 row, @NonNull TextView title, @NonNull ItemBinding item,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.row = row;
    this.title = title;
    this.item = item;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /** The root under the name the screens use for it. */
  @NonNull
  public ConstraintLayout getRootLayout() {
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

  /** The clickable item of the header, under the name the settings screens use for it. */
  @NonNull
  public View getActionView() {
    return item.getRoot();
  }

  /** The header image under the name the settings screens use for it. */
  @NonNull
  public ImageView getIconView() {
    return image;
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order. If several views are missing, only the first of them is
    // reported.
    missingId: {
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      View row = ViewBindings.findChildViewById(rootView, R.id.row);
      if (row == null) {
        id = R.id.row;
        break missingId;
      }
      // The row sub-binding is built before title is checked, so the row's own required views must
      // exist even when title is absent.
      RowBinding2 bindingRow = RowBinding2.bind(row);
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      View item = ViewBindings.findChildViewById(rootView, R.id.item);
      if (item == null) {
        id = R.id.item;
        break missingId;
      }
      ItemBinding bindingItem = ItemBinding.bind(item);
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DashboardBinding((ConstraintLayout) rootView, image, bindingRow, title,
          bindingItem, divider);
    }
    // getResourceName gives the full "package:type/name" form, so the message shows which view ID
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
