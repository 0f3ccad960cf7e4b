/*
 * Binds a layout with a ShapeOfView root to fields for two FrameLayouts, an ImageView, a
 * LinearLayout content area and three TextViews. inflate creates the tree and passes the root to
 * bind, which checks seven ids in sequence. Only a complete set reaches the private constructor,
 * and callers then read the fields directly or take the root from getRoot.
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

/**
 * Immutable once built: every reference is final and assigned once from bind's results.
 */
public final class ImageCardBinding2 implements ViewBinding {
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
  public final TextView tvCaption;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ImageCardBinding2(
      @NonNull ShapeOfView root,
      @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout topFrame,
      @NonNull ImageView image,
      @NonNull LinearLayout content,
      @NonNull TextView tvCaption,
      @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.bottomFrame = bottomFrame;
    this.topFrame = topFrame;
    this.image = image;
    this.content = content;
    this.tvCaption = tvCaption;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  /**
   * Same as the three-argument inflate with no parent, so the root is neither attached nor given
   * parent layout parameters.
   */
  @NonNull
  public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false here, leaving attachment to the addView call so that it happens
    // only on request.
    View root = inflater.inflate(2131624019, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block through break with id still set to that lookup's id. For
    // example, if image is missing, content and the three text views are never searched and the
    // error names the image id.
    missingId: {
      id = 2131427770;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131427819;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131427926;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427960;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131428398;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = 2131428476;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = 2131428510;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a ShapeOfView, or this cast throws.
      return new ImageCardBinding2((ShapeOfView) rootView, bottomFrame, topFrame, image, content,
          tvCaption, tvSubtitle, tvTitle);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
