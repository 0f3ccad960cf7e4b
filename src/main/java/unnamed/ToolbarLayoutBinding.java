/*
 * Holds the toolbar's views, found once by bind from a given root view. bind looks up each
 * required child in a fixed order and binds the header child through ImageRowBinding. It then
 * either builds the binding with all eight children or throws with the name of the first id it
 * could not find. Only the private constructor sets the fields, and it is called only after every
 * lookup succeeded, so each field is non-null.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the included toolbar of TabbedPagerBinding (the results screen): the menu row
 * (headerBinding, with the drawer overlay), the car logo (iconView) and the car texts: name
 * (titleText), model (subtitleText), VIN (statusText), and the count, date and time lines.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A nested binding made by ImageRowBinding.bind from the header_binding child, rather than the
   * child view itself.
   */
  @NonNull
  public final ImageRowBinding headerBinding;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  private ToolbarLayoutBinding(@NonNull View rootView,
      @NonNull ImageRowBinding headerBinding,
      @NonNull ImageView iconView,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView statusText,
      @NonNull TextView countText,
      @NonNull TextView dateText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.countText = countText;
    this.dateText = dateText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id whose lookup returned
    // null. Lookups stop at the first miss, so ids further down the list go unreported in the same
    // failure.
    missingId: {
      id = R.id.header_binding;
      View headerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (headerBindingView == null) {
        break missingId;
      }
      // The header's nested binding is built as soon as its container is found, before the
      // remaining lookups run.
      ImageRowBinding headerBinding = ImageRowBinding.bind(headerBindingView);

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. This return is the only way out of the
      // labelled block that skips the throw below.
      return new ToolbarLayoutBinding(rootView, headerBinding, iconView, titleText, subtitleText, statusText, countText, dateText, timeText);
    }
    // getResourceName turns the integer id back into its resource name, so the exception message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
