/*
 * Wraps a ShapeOfView-rooted layout and exposes its two FrameLayouts, LinearLayout content and
 * four TextViews as typed fields. inflate builds the views and delegates to bind, which requires
 * each of seven ids to resolve, in order, before the private constructor runs. The root is kept
 * private and read through getRoot.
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
 * Every instance is created by bind, so each public field refers to a view found under the root.
 */
public final class LinearCardBinding2 implements ViewBinding {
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

  private LinearCardBinding2(@NonNull ShapeOfView root, @NonNull FrameLayout bottomFrame,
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

  /**
   * Convenience form with no parent and no attach, with the result bound exactly as in the full
   * overload.
   */
  @NonNull
  public static LinearCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The flag below decides whether addView runs, and a true
    // flag with a null parent throws there.
    View root = inflater.inflate(2131624018, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearCardBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block is the success path, and breaking out of it goes to the error code with id
    // set to the failed lookup. So if title is missing, bottomFrame, topFrame and content were
    // found but the exception names title's id.
    missingId: {
      id = 2131427770;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131427822;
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

      id = 2131428517;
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

      // A root that is not a ShapeOfView makes this cast throw ClassCastException.
      return new LinearCardBinding2((ShapeOfView) rootView, bottomFrame, topFrame, content, title,
          tvAmount, tvCaption, tvSubtitle);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
