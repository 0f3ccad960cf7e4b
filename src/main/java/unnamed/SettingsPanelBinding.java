/*
 * Binds a settings panel: header and footer ConstraintLayouts, an avatar ImageView, a title
 * TextView and three rows, each row bound as a nested CheckRowBinding. bind looks up the views by
 * ID in a fixed order and passes each row's view on to CheckRowBinding.bind. It stops with a
 * NullPointerException naming the first ID that cannot be found. Fields, constructor parameters
 * and lookups all list the rows in the order one, three, two.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CheckRowBinding rowOne;

  @NonNull
  public final CheckRowBinding rowThree;

  @NonNull
  public final CheckRowBinding rowTwo;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  private SettingsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull CheckRowBinding rowOne,
      @NonNull CheckRowBinding rowThree, @NonNull CheckRowBinding rowTwo,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView avatarImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.panel_header;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.row_one;
      // Found as a plain View and handed to CheckRowBinding.bind; any exception from that call
      // ends this method before the next lookup.
      View rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }
      CheckRowBinding binding_rowOne = CheckRowBinding.bind(rowOne);

      // row_three is looked up before row_two, so if both are missing, row_three is the one
      // reported.
      id = R.id.row_three;
      View rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      CheckRowBinding binding_rowThree = CheckRowBinding.bind(rowThree);

      id = R.id.row_two;
      View rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      CheckRowBinding binding_rowTwo = CheckRowBinding.bind(rowTwo);

      id = R.id.panel_footer;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.panel_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Rows go in the constructor's order of one, three, two; swapping two of these arguments
      // would still compile, since they share a type, but would put rows in the wrong fields.
      return new SettingsPanelBinding((ConstraintLayout) rootView, headerLayout, binding_rowOne,
          binding_rowThree, binding_rowTwo, footerLayout, avatarImage, titleText);
    }
    // Example: if panel_avatar is missing, id holds R.id.panel_avatar when the break lands here
    // and that name is reported; title_text is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
