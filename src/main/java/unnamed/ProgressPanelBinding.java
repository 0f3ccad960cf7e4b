/*
 * Binds a progress panel whose ConstraintLayout root holds a CircularProgressView, a
 * ScalableImageView, two ShapeOfView containers, three TextViews and two divider views. bind finds
 * each by ID in a fixed order and passes them to the private constructor. The first ID that cannot
 * be found is named in a NullPointerException. Each field is typed to its view's class, so callers
 * can use that class's methods without casting.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.yqritc.scalableimageview.ScalableImageView;

public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressView bottomProgressBar;

  @NonNull
  public final ScalableImageView topImage;

  @NonNull
  public final ShapeOfView frame;

  @NonNull
  public final ShapeOfView liveBadge;

  @NonNull
  public final TextView bottomItemTitle;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView topItemTitle;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ProgressPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView bottomProgressBar, @NonNull ScalableImageView topImage,
      @NonNull ShapeOfView frame, @NonNull ShapeOfView liveBadge,
      @NonNull TextView bottomItemTitle, @NonNull TextView liveTime,
      @NonNull TextView topItemTitle, @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.bottomProgressBar = bottomProgressBar;
    this.topImage = topImage;
    this.frame = frame;
    this.liveBadge = liveBadge;
    this.bottomItemTitle = bottomItemTitle;
    this.liveTime = liveTime;
    this.topItemTitle = topItemTitle;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_progress_bar;
      // findChildViewById is generic, so its result is cast to CircularProgressView on assignment;
      // a view with this ID but of another class throws ClassCastException instead of returning
      // null.
      CircularProgressView bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.top_image;
      ScalableImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.frame;
      ShapeOfView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.live_badge;
      ShapeOfView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.bottom_item_title;
      TextView bottomItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemTitle == null) {
        break missingId;
      }

      id = R.id.live_time;
      TextView liveTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.top_item_title;
      TextView topItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (topItemTitle == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The bottom divider is looked up under the separator ID, not under a bottom_divider ID.
      id = R.id.separator;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new ProgressPanelBinding((ConstraintLayout) rootView, bottomProgressBar, topImage,
          frame, liveBadge, bottomItemTitle, liveTime, topItemTitle, topDivider, bottomDivider);
    }
    // Example: with live_badge missing, the progress bar, image and frame lookups pass, id is left
    // at R.id.live_badge, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
