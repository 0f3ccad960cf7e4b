/*
 * Binds the ten required children of the activity_shaped_labels layout, under a FrameLayout root,
 * to typed fields. inflate creates the tree and hands it to bind, which finds each child by id in
 * field order and passes them to the private constructor. None of them is wrapped in a nested
 * binding. The first missing id stops bind with a NullPointerException naming it, so a returned
 * object has every field set.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class ShapedLabelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the top_layout id, the same id that PagerOverlayBinding reads into topLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * The three ShapeOfView fields map to first_shape, second_shape and third_shape, in that order.
   */
  @NonNull
  public final ShapeOfView firstShape;

  @NonNull
  public final ShapeOfView secondShape;

  @NonNull
  public final ShapeOfView thirdShape;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  private ShapedLabelsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull ShapeOfView firstShape, @NonNull ShapeOfView secondShape,
      @NonNull ShapeOfView thirdShape, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView captionText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.firstShape = firstShape;
    this.secondShape = secondShape;
    this.thirdShape = thirdShape;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapedLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the root is added afterwards, and a null
    // parent then throws in addView.
    View root = inflater.inflate(R.layout.activity_shaped_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapedLabelsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is set before each search, so after a break it holds the first missing view's id, and
    // later ids are never searched.
    missingId: {
      id = R.id.top_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.first_shape;
      ShapeOfView firstShape = ViewBindings.findChildViewById(rootView, id);
      if (firstShape == null) {
        break missingId;
      }

      id = R.id.second_shape;
      ShapeOfView secondShape = ViewBindings.findChildViewById(rootView, id);
      if (secondShape == null) {
        break missingId;
      }

      id = R.id.third_shape;
      ShapeOfView thirdShape = ViewBindings.findChildViewById(rootView, id);
      if (thirdShape == null) {
        break missingId;
      }

      // Title and subtitle use label_title_text and label_subtitle_text, ids distinct from the
      // title_text read by TabbedPagerBinding.
      id = R.id.label_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed; a root that is not a FrameLayout
      // throws a ClassCastException here.
      return new ShapedLabelsBinding((FrameLayout) rootView, contentLayout, iconImage, firstShape,
          secondShape, thirdShape, titleText, subtitleText, valueText, captionText, footerText);
    }
    // Example: if top_layout, icon_image and first_shape are found but second_shape is not, id is
    // R.id.second_shape, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
