/*
 * Provides typed handles to a ShapeOfView-rooted layout made of two FrameLayouts, an ImageView, a
 * LinearLayout and five TextViews. Both inflate overloads produce the tree and hand it to bind,
 * which finds the nine children by id in a set order. Any absence ends the search with an
 * exception, so no partly filled binding is built, and getRoot returns the root with its
 * ShapeOfView type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding2 implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is through bind after every view was found.
   */
  private ImageTextBinding2(@NonNull ShapeOfView root, @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout topFrame, @NonNull ImageView image, @NonNull LinearLayout content,
      @NonNull TextView tvAmount, @NonNull TextView tvBadge, @NonNull TextView tvCaption,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.root = root;
    this.bottomFrame = bottomFrame;
    this.topFrame = topFrame;
    this.image = image;
    this.content = content;
    this.tvAmount = tvAmount;
    this.tvBadge = tvBadge;
    this.tvCaption = tvCaption;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because with true it is dereferenced by
   * addView. Passing a parent with false only lends it for layout parameters.
   */
  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624027, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is created after attaching, so a bind failure leaves the root attached.
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // Carries the id being looked up, so the failure path after the block knows which view was
    // absent.
    int id;
    // On the first null lookup the code breaks here and skips the rest. For example, if tvBadge is
    // missing, tvCaption, tvSubtitle and tvTitle are not searched and tvBadge's id is reported.
    missingId: {
      id = 2131427796;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131427820;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131427916;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427961;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131428450;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = 2131428462;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = 2131428464;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = 2131428511;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = 2131428549;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the supplied root is not a ShapeOfView.
      return new ImageTextBinding2((ShapeOfView) rootView, bottomFrame, topFrame, image, content,
          tvAmount, tvBadge, tvCaption, tvSubtitle, tvTitle);
    }
    // Failure surfaces as a NullPointerException carrying the resource name, so bind never returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
