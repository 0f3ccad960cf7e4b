/*
 * Wraps one inflated layout whose root is a ShapeOfView and gives typed access to its
 * ConstraintLayout content, two FrameLayouts and five TextViews. Both inflate overloads create the
 * view tree and hand its root to bind. bind looks up every child by resource id in a fixed order
 * and only then calls the private constructor. After that, the public final fields and getRoot
 * just return the views found once, and no lookup is repeated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintFrameBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvSubtitle;

  private ConstraintFrameBinding(@NonNull ShapeOfView root, @NonNull ConstraintLayout content,
      @NonNull FrameLayout bottomFrame, @NonNull FrameLayout topFrame, @NonNull TextView title,
      @NonNull TextView tvAmount, @NonNull TextView tvBadge, @NonNull TextView tvCaption,
      @NonNull TextView tvSubtitle) {
    this.root = root;
    this.content = content;
    this.bottomFrame = bottomFrame;
    this.topFrame = topFrame;
    this.title = title;
    this.tvAmount = tvAmount;
    this.tvBadge = tvBadge;
    this.tvCaption = tvCaption;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ConstraintFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from it,
    // while any attach is done by the explicit addView below.
    View root = inflater.inflate(2131624021, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor. id still
    // holds the failing id at that point, so the first missing view is the one reported and later
    // ones are never searched.
    missingId: {
      id = 2131427489;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131427801;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131427832;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131428462;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428483;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = 2131428549;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = 2131428574;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = 2131428577;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // rootView must itself be a ShapeOfView, otherwise this cast throws ClassCastException even
      // when all eight children were found.
      return new ConstraintFrameBinding((ShapeOfView) rootView, content, bottomFrame, topFrame,
          title, tvAmount, tvBadge, tvCaption, tvSubtitle);
    }
    // getResourceName gives the readable package:type/entry name for the message and throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
