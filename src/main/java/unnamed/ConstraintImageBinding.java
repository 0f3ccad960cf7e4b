/*
 * Binds a ShapeOfView-rooted layout to typed fields for its ConstraintLayout content, one
 * ImageView and four TextViews. The inflate overloads build the tree and delegate to bind, which
 * resolves the six children by id one after another. The binding is constructed only if all six
 * are present, and getRoot exposes the root with its narrowed type.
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

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Construction is private, so every instance comes out of bind with all six children resolved.
 */
public final class ConstraintImageBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCaption;

  private ConstraintImageBinding(
      @NonNull ShapeOfView root,
      @NonNull ConstraintLayout content,
      @NonNull ImageView image,
      @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle,
      @NonNull TextView tvAmount,
      @NonNull TextView tvCaption) {
    this.root = root;
    this.content = content;
    this.image = image;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvAmount = tvAmount;
    this.tvCaption = tvCaption;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument inflate calls this with a null parent and no attach. A true flag with a
   * null parent fails at addView.
   */
  @NonNull
  public static ConstraintImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624020, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws with the root already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ConstraintImageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the failure path: the constructor is skipped and the code
    // after the block reports id, which at that moment is the id whose lookup returned null.
    missingId: {
      id = 2131427494;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131427916;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428398;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131428462;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = 2131428549;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = 2131428574;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top element to be a ShapeOfView.
      return new ConstraintImageBinding((ShapeOfView) rootView, content, image, tvTitle, tvSubtitle,
          tvAmount, tvCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
