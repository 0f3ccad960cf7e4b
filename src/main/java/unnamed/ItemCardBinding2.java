/*
 * Binds an item layout rooted at a ConstraintLayout that holds an inner ConstraintLayout, two
 * ImageViews, an included row wrapped as ShapeTextBinding, and a TextView. The inflate overloads
 * create the layout and always end in bind. bind searches the five ids in order and builds the
 * nested row binding as soon as its view is found. It throws a NullPointerException naming the
 * first id with no match. Three getters give other names to existing fields.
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

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ShapeTextBinding actionRow;

  @NonNull
  public final TextView label;

  private ItemCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull ShapeTextBinding actionRow, @NonNull TextView label) {
    this.rootView = rootView;
    this.content = content;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.actionRow = actionRow;
    this.label = label;
  }

  /**
   * Same object as actionRow. getTvCopyright returns label and getBtnLogin returns content, so
   * each getter is just a second name for a field.
   */
  public ShapeTextBinding getFooterLink() {
    return actionRow;
  }

  public TextView getTvCopyright() {
    return label;
  }

  public ConstraintLayout getBtnLogin() {
    return content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent gives the root parent-based
    // LayoutParams. The addView below then attaches it by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content != null) {
        id = R.id.left_image;
        ImageView leftImage = ViewBindings.findChildViewById(rootView, R.id.left_image);
        if (leftImage != null) {
          id = R.id.right_image;
          ImageView rightImage = ViewBindings.findChildViewById(rootView, R.id.right_image);
          if (rightImage != null) {
            id = R.id.action_row;
            View actionRow = ViewBindings.findChildViewById(rootView, R.id.action_row);
            if (actionRow != null) {
              // ShapeTextBinding.bind is called on the found action_row view before label is
              // looked up.
              ShapeTextBinding binding_actionRow = ShapeTextBinding.bind(actionRow);
              id = R.id.label;
              TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
              if (label != null) {
                return new ItemCardBinding2((ConstraintLayout) rootView, content, leftImage,
                    rightImage, binding_actionRow, label);
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
    }
    // Example: if right_image is missing, content and left_image were found and id is
    // R.id.right_image. action_row and label are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
