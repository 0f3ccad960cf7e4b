/*
 * Binds the detail-row layout, which it can also inflate itself, and keeps four TextViews and two
 * divider views in final fields. inflate always inflates without attaching, adds the root to the
 * parent itself only when asked, then passes the root to bind. bind checks the IDs in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Extra getters
 * expose the text fields and the root under other names.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  private DetailRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
      @NonNull TextView actionText, @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.actionText = actionText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  /**
   * getTvName, getTvDetails, getTvSpecs and getTvSubtitle return primaryText, secondaryText,
   * tertiaryText and actionText in that order, with no other logic.
   */
  public TextView getTvName() {
    return primaryText;
  }

  public TextView getTvDetails() {
    return secondaryText;
  }

  public TextView getTvSpecs() {
    return tertiaryText;
  }

  public TextView getTvSubtitle() {
    return actionText;
  }

  /**
   * Returns the root view itself, the same object as getRoot.
   */
  public View getClickArea() {
    return rootView;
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

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, and nothing
   * is attached.
   */
  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false because with true inflate
    // would return the parent instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the throw after the block can name the one that was
    // missing.
    int id;
    missingId: {
      id = R.id.detail_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.detail_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.detail_tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.detail_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The bottom divider is looked up under the separator ID, not under a divider_bottom ID.
      id = R.id.separator;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DetailRowBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          tertiaryText, actionText, dividerTop, dividerBottom);
    }
    // Example: if detail_action_text is missing, the three text lookups before it pass, id stays
    // R.id.detail_action_text, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
