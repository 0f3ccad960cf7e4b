/*
 * Gives typed, ready-made references to the views of the detail_card layout, so callers can skip
 * repeated id lookups. Callers either use inflate, which builds the layout and hands its root to
 * bind, or call bind on a root they already hold. bind finds each required child by id and wraps
 * the three included sections in their own binding classes. It builds the object only when every
 * lookup succeeds; otherwise it throws, naming the first missing id.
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

public final class DetailCardBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the given view to ConstraintLayout before any lookup, so a root
   * of another type fails at once with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by looking up a
   * child, so layout changes made through it apply to the whole card.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The sections under item_first and item_second are each wrapped by TextInputBinding.bind, so
   * their inner views are reached through this nested binding.
   */
  @NonNull
  public final TextInputBinding itemFirst;

  @NonNull
  public final TextInputBinding itemSecond;

  @NonNull
  public final ImageViewBinding iconSection;

  @NonNull
  public final ShapeTextBinding statusSection;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DetailCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ConstraintLayout contentLayout,
      @NonNull TextInputBinding itemFirst, @NonNull TextInputBinding itemSecond,
      @NonNull ImageViewBinding iconSection, @NonNull ShapeTextBinding statusSection,
      @NonNull View divider, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.contentLayout = contentLayout;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.iconSection = iconSection;
    this.statusSection = statusSection;
    this.divider = divider;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false, so a given parent only supplies layout
   * parameters. Attaching is left to addView, so passing attachToParent true with a null parent
   * fails there.
   */
  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Each step assigns id before it searches, so after a break id still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and the return is the only
    // normal exit. For example, if icon_image is found but detail_image is not, id holds
    // R.id.detail_image when control reaches getResourceName.
    missingId: {
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.icon_image;
      ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.detail_image;
      ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.icon_section;
      View iconSection = ViewBindings.findChildViewById(rootView, id);
      if (iconSection == null) {
        break missingId;
      }
      ImageViewBinding binding_iconSection = ImageViewBinding.bind(iconSection);

      id = R.id.item_first;
      View itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }
      TextInputBinding binding_itemFirst = TextInputBinding.bind(itemFirst);

      id = R.id.item_second;
      View itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }
      TextInputBinding binding_itemSecond = TextInputBinding.bind(itemSecond);

      id = R.id.status_section;
      View statusSection = ViewBindings.findChildViewById(rootView, id);
      if (statusSection == null) {
        break missingId;
      }
      ShapeTextBinding binding_statusSection = ShapeTextBinding.bind(statusSection);

      id = R.id.detail_text_first;
      TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.detail_text_second;
      TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.detail_text_third;
      TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.detail_text_fourth;
      TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DetailCardBinding((ConstraintLayout) rootView, imageFirst, imageSecond,
          contentLayout, binding_itemFirst, binding_itemSecond, binding_iconSection,
          binding_statusSection, divider, textFirst, textSecond, textThird, textFourth);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
