/*
 * Binds a card whose ConstraintLayout root holds a ScalableImageView background, an ImageView, two
 * ShapeOfView shapes, two TextViews and two plain bars. bind searches for each in that order and
 * throws a NullPointerException naming the first resource it cannot find. Two fields use ids
 * unlike their names: iconImage is found under badge_image and bottomBar under overlay_view.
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

public final class ScalableCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScalableImageView backgroundImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ShapeOfView leftShape;

  @NonNull
  public final ShapeOfView rightShape;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View topBar;

  @NonNull
  public final View bottomBar;

  private ScalableCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ScalableImageView backgroundImage, @NonNull final ImageView iconImage,
      @NonNull final ShapeOfView leftShape, @NonNull final ShapeOfView rightShape,
      @NonNull final TextView primaryText, @NonNull final TextView secondaryText,
      @NonNull final View topBar, @NonNull final View bottomBar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.leftShape = leftShape;
    this.rightShape = rightShape;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScalableCardBinding bind(@NonNull final View rootView) {
    int id;
    // Setting id before each search leaves the failing id in place on a break. For example, with
    // the background and badge found but left_shape absent, the message names left_shape.
    missingId: {
      id = R.id.background_image;
      // The background must be the library's ScalableImageView, so a plain ImageView under
      // background_image throws a ClassCastException at this cast.
      final ScalableImageView backgroundImage = (ScalableImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The error for a missing icon therefore reads badge_image, and the field can be renamed
      // without touching the layout.
      id = R.id.badge_image;
      final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.left_shape;
      final ShapeOfView leftShape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (leftShape == null) {
        break missingId;
      }

      id = R.id.right_shape;
      final ShapeOfView rightShape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (rightShape == null) {
        break missingId;
      }

      id = R.id.primary_text;
      final TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      final TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.top_bar;
      final View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // overlay_view also appears in other bindings in this package. Here it supplies bottomBar,
      // which is kept as a plain View so any view type is accepted.
      id = R.id.overlay_view;
      final View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Positional order must match the constructor. The paired ShapeOfView and TextView arguments
      // share types, so a swap would compile unnoticed.
      return new ScalableCardBinding((ConstraintLayout) rootView, backgroundImage, iconImage,
          leftShape, rightShape, primaryText, secondaryText, topBar, bottomBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
