/*
 * Turns the card_item layout into typed fields. inflate builds the view tree and hands its root to
 * bind. bind looks up thirteen child views by id in a fixed order and stops at the first one it
 * cannot find. Only a full set of views reaches the private constructor, so every field of a
 * returned instance points at a live view of that one tree.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class CardItemBinding implements ViewBinding {
  /**
   * The layout root is kept private and handed out only through getRoot; every other field is
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ShapeOfView coverShape;

  @NonNull
  public final ShapeOfView avatarShape;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View badgeView;

  /**
   * The constructor is private, so bind is the only way to create an instance; that keeps the
   * not-null promise on every field true.
   */
  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout middleLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView coverImage, @NonNull ImageView avatarImage,
      @NonNull ShapeOfView coverShape, @NonNull ShapeOfView avatarShape,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull View divider, @NonNull View footerDivider, @NonNull View badgeView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.coverShape = coverShape;
    this.avatarShape = avatarShape;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.divider = divider;
    this.footerDivider = footerDivider;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off lets the root take layout params from parent, while
    // the call still returns the root itself rather than parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    // Attaching is done by hand here, and addView is called on parent directly, so parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View view) {
    // Each lookup records its id first so the error below names the first missing view.
    int id;
    // A null lookup leaves this labeled block through break, skipping the constructor and falling
    // through to the error with id still set to the id that failed. For example, if cover_image is
    // absent, the three layouts are found, id is R.id.cover_image at the break, and the nine
    // lookups after it never run.
    missingId: {
      id = R.id.topLayout;
      // findChildViewById searches the children of the given view, so an id set only on the root
      // itself would not match.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(view, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(view, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(view, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(view, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cover_shape;
      ShapeOfView coverShape = ViewBindings.findChildViewById(view, id);
      if (coverShape == null) {
        break missingId;
      }

      id = R.id.avatar_shape;
      ShapeOfView avatarShape = ViewBindings.findChildViewById(view, id);
      if (avatarShape == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(view, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(view, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(view, id);
      if (badgeView == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a root of another type passes
      // every id check and then fails here with a ClassCastException.
      return new CardItemBinding((ConstraintLayout) view, topLayout, middleLayout, bottomLayout,
          coverImage, avatarImage, coverShape, avatarShape, titleText, subtitleText, timeText,
          divider, footerDivider, badgeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the cover_image
    // case above reports the app package followed by :id/cover_image.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
