/*
 * Gives typed access to a layout whose root is a ShapeOfView and whose children include two
 * FrameLayouts, a LinearLayout content area and four TextViews. Inflating goes through bind, which
 * looks up the seven children by id in a fixed order. The binding is constructed only when all are
 * found, and the first missing one raises an exception naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and never reassigned, so a binding reflects the views found at bind time.
 */
public final class LinearFrameBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvSubtitle;

  private LinearFrameBinding(@NonNull ShapeOfView root, @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout topFrame, @NonNull LinearLayout content, @NonNull TextView title,
      @NonNull TextView tvAmount, @NonNull TextView tvCaption, @NonNull TextView tvSubtitle) {
    this.root = root;
    this.bottomFrame = bottomFrame;
    this.topFrame = topFrame;
    this.content = content;
    this.title = title;
    this.tvAmount = tvAmount;
    this.tvCaption = tvCaption;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static LinearFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent may be null. If a parent is given, it supplies layout
   * parameters to the root without adding it.
   */
  @NonNull
  public static LinearFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflation and done below only on request.
    View root = inflater.inflate(2131624022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a bind failure leaves the root in parent.
    return bind(root);
  }

  @NonNull
  public static LinearFrameBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it equals the id of the last lookup attempted.
    int id;
    // Lookups stop at the first null. For example, a missing tvAmount skips tvCaption and
    // tvSubtitle and jumps straight to the error code.
    missingId: {
      id = 2131427770;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131427773;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131427961;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131428398;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428410;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = 2131428549;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = 2131428574;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Requires the passed root to be a ShapeOfView, or this cast throws.
      return new LinearFrameBinding((ShapeOfView) rootView, bottomFrame, topFrame, content, title,
          tvAmount, tvCaption, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
