/*
 * View binding for a ConstraintLayout-rooted layout holding a ScalableImageView, an image, two
 * ShapeOfView containers, two text views and two plain views. It has only bind(), so the caller
 * must supply an already inflated view tree; bind() checks eight required children in field order
 * and wraps them in an immutable holder, or throws a NullPointerException naming the first missing
 * ID.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import com.yqritc.scalableimageview.ScalableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScalableImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ScalableImageView scalableImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeOfView shape1;

  @NonNull
  public final ShapeOfView shape2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private; bind() is the only way to create an instance, so every field is non-null once built.
   */
  private ScalableImageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ScalableImageView scalableImage, @NonNull ImageView image,
      @NonNull ShapeOfView shape1, @NonNull ShapeOfView shape2, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull View view1, @NonNull View view2) {
    this.rootLayout = rootLayout;
    this.scalableImage = scalableImage;
    this.image = image;
    this.shape1 = shape1;
    this.shape2 = shape2;
    this.text1 = text1;
    this.text2 = text2;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run in constructor order, so if both icon_image and text2 are missing the exception
   * names icon_image, the earlier one.
   */
  @NonNull
  public static ScalableImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      ScalableImageView scalableImage = ViewBindings.findChildViewById(rootView, R.id.scalable_image);
      if (scalableImage == null) {
        id = R.id.scalable_image;
        break missingId;
      }
      // The image field is bound to R.id.icon_image, not to an ID named image.
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.icon_image);
      if (image == null) {
        id = R.id.icon_image;
        break missingId;
      }
      ShapeOfView shape1 = ViewBindings.findChildViewById(rootView, R.id.shape1);
      if (shape1 == null) {
        id = R.id.shape1;
        break missingId;
      }
      ShapeOfView shape2 = ViewBindings.findChildViewById(rootView, R.id.shape2);
      if (shape2 == null) {
        id = R.id.shape2;
        break missingId;
      }
      TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text1);
      if (text1 == null) {
        id = R.id.text1;
        break missingId;
      }
      TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text2);
      if (text2 == null) {
        id = R.id.text2;
        break missingId;
      }
      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        id = R.id.view1;
        break missingId;
      }
      // view2 is bound to R.id.divider; the field name and the layout ID do not match.
      View view2 = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (view2 == null) {
        id = R.id.divider;
        break missingId;
      }
      // The root is cast only after all eight children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ScalableImageBinding((ConstraintLayout) rootView, scalableImage, image, shape1,
          shape2, text1, text2, view1, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
