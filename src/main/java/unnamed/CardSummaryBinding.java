/*
 * Wraps an inflated card-summary view tree in one object whose final fields point straight at its
 * three ConstraintLayout sections, three ImageViews and three TextViews, so callers reach each
 * view through a field instead of a lookup. The static bind method is the only path to an
 * instance. It looks up each child by its resource ID in a fixed order and hands them all to the
 * private constructor. The first ID that cannot be found stops the process and is named in a
 * NullPointerException, so an instance exists only when every view is present.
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

public final class CardSummaryBinding implements ViewBinding {
  /**
   * The same object passed to bind, kept with its ConstraintLayout type; getRoot and getRootLayout
   * both return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView inlineIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private CardSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView iconImage,
      @NonNull ImageView inlineIcon, @NonNull ImageView endIcon, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.inlineIcon = inlineIcon;
    this.endIcon = endIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a failed lookup breaks out with it still set, so the
    // throw below can name it.
    int id;
    // Each break missingId jumps over the return to the throw; reaching the return means all nine
    // views were found.
    missingId: {
      id = R.id.summary_header;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.summary_body;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.summary_footer;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.summary_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.summary_inline_icon;
      ImageView inlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (inlineIcon == null) {
        break missingId;
      }

      id = R.id.summary_end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.summary_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.summary_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.summary_tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here, after every lookup has passed.
      return new CardSummaryBinding((ConstraintLayout) rootView, headerLayout, bodyLayout,
          footerLayout, iconImage, inlineIcon, endIcon, primaryText, secondaryText, tertiaryText);
    }
    // Example: if summary_footer is absent, the header and body lookups pass, id is left as
    // R.id.summary_footer, and the message ends with that resource name, in the form
    // package:id/summary_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
