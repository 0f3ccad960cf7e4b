/*
 * Binds the main screen's view tree: a ConstraintLayout root with a nested card summary, several
 * section layouts, an avatar, a menu RecyclerView, text labels and divider views. bind looks up
 * each child by ID in a fixed order. It stores plain views directly and hands the
 * details_summary_layout view to CardSummaryBinding.bind, so its children are bound as one nested
 * object. The first missing ID, at this level or inside the nested card, ends in a
 * NullPointerException naming it, so a finished instance has every field set. mainLayout is not
 * looked up but is the root itself.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the card summary, giving typed access to its header, body, footer, icons
   * and texts.
   */
  @NonNull
  public final CardSummaryBinding detailsSummaryLayout;

  @NonNull
  public final ConstraintLayout componentOne;

  @NonNull
  public final ConstraintLayout componentThree;

  @NonNull
  public final ConstraintLayout componentTwo;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Held only as a view; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvLblComponentOne;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View cardBackground;

  @NonNull
  public final View componentThreeDivider;

  @NonNull
  public final View componentTwoDivider;

  @NonNull
  public final View separator;

  private MainScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull CardSummaryBinding detailsSummaryLayout, @NonNull ConstraintLayout componentOne,
      @NonNull ConstraintLayout componentThree, @NonNull ConstraintLayout componentTwo,
      @NonNull ConstraintLayout detailsLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout menuLayout,
      @NonNull ImageView avatarImage, @NonNull RecyclerView rvMenu,
      @NonNull TextView tvLblComponentOne, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tvVersion, @NonNull View cardBackground,
      @NonNull View componentThreeDivider, @NonNull View componentTwoDivider,
      @NonNull View separator) {
    this.rootView = rootView;
    this.detailsSummaryLayout = detailsSummaryLayout;
    this.componentOne = componentOne;
    this.componentThree = componentThree;
    this.componentTwo = componentTwo;
    this.detailsLayout = detailsLayout;
    this.headerLayout = headerLayout;
    this.mainLayout = mainLayout;
    this.menuLayout = menuLayout;
    this.avatarImage = avatarImage;
    this.rvMenu = rvMenu;
    this.tvLblComponentOne = tvLblComponentOne;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tvVersion = tvVersion;
    this.cardBackground = cardBackground;
    this.componentThreeDivider = componentThreeDivider;
    this.componentTwoDivider = componentTwoDivider;
    this.separator = separator;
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
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Records the ID under test so that a break out of the labeled block can report it.
    int id;
    missingId: {
      id = R.id.details_summary_layout;
      // Found as a plain View because its own children are bound next by CardSummaryBinding.bind.
      View detailsSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsSummaryLayout == null) {
        break missingId;
      }
      // CardSummaryBinding.bind casts this view to ConstraintLayout and checks its nine children;
      // if one is missing it throws its own NullPointerException, which leaves this method before
      // the remaining lookups here.
      CardSummaryBinding binding_detailsSummaryLayout = CardSummaryBinding.bind(detailsSummaryLayout);

      id = R.id.component_one;
      ConstraintLayout componentOne = ViewBindings.findChildViewById(rootView, id);
      if (componentOne == null) {
        break missingId;
      }

      id = R.id.component_three;
      ConstraintLayout componentThree = ViewBindings.findChildViewById(rootView, id);
      if (componentThree == null) {
        break missingId;
      }

      id = R.id.component_two;
      ConstraintLayout componentTwo = ViewBindings.findChildViewById(rootView, id);
      if (componentTwo == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup and needs no null check; a root that is not a
      // ConstraintLayout throws ClassCastException here, after header_layout passes and before
      // menu_layout is checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.menu_layout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tvLbl_component_one;
      TextView tvLblComponentOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLblComponentOne == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.card_background;
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.component_three_divider;
      View componentThreeDivider = ViewBindings.findChildViewById(rootView, id);
      if (componentThreeDivider == null) {
        break missingId;
      }

      id = R.id.component_two_divider;
      View componentTwoDivider = ViewBindings.findChildViewById(rootView, id);
      if (componentTwoDivider == null) {
        break missingId;
      }

      // The separator ID also names divider views in other bindings; as the last lookup here, it
      // is reported only when every earlier view was found.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // This cast repeats the one made for mainLayout, so it cannot fail by now, and rootView and
      // mainLayout end up as the same object.
      return new MainScreenBinding3((ConstraintLayout) rootView, binding_detailsSummaryLayout,
          componentOne, componentThree, componentTwo, detailsLayout, headerLayout, mainLayout,
          menuLayout, avatarImage, rvMenu, tvLblComponentOne, primaryText, secondaryText,
          tvVersion, cardBackground, componentThreeDivider, componentTwoDivider, separator);
    }
    // Example: if avatar_image is missing, every lookup up to menu_layout has passed, the break
    // leaves id equal to R.id.avatar_image, and that resource name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
