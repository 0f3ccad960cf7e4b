/*
 * Binds a ConstraintLayout-rooted layout that holds two Guidelines, two icons, two
 * NoPaddingTextViews and two TextViews. inflate() creates the layout and calls bind(). bind()
 * finds each child by id in declaration order and passes them to the private constructor, or it
 * throws a NullPointerException naming the first id it could not find. No nested bindings are
 * involved, so every field is a direct view reference.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.linsh.nopaddingtextview.NoPaddingTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are fetched like any other child, so the layout must contain both of them, or
   * bind() fails, even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final NoPaddingTextView primaryText;

  @NonNull
  public final NoPaddingTextView secondaryText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private GuidelineTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull NoPaddingTextView primaryText, @NonNull NoPaddingTextView secondaryText,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(2131624056, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineTextBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. For example, if the start guideline is found but the
    // end guideline is not, the message names the end guideline's id.
    missingId: {
      id = 2131427845;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131427846;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131427904;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131427940;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131428528;
      // The assignment casts to NoPaddingTextView, so a plain TextView under this id throws
      // ClassCastException instead of the missing-view error.
      NoPaddingTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131428529;
      NoPaddingTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131428558;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428572;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind() is given a view that is not a
      // ConstraintLayout.
      return new GuidelineTextBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          leftIcon, rightIcon, primaryText, secondaryText, titleView, subtitleView);
    }
    // Reached only by a break. getResourceName throws Resources.NotFoundException if the root's
    // resources do not know this id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
