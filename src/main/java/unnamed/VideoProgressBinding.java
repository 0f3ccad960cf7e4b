/*
 * Gives typed access to the video_progress layout: a MotionLayout root holding a circular spinner,
 * an icon, a message, two dividers and a VideoView. inflate creates the layout and passes the root
 * to bind. bind searches for the six children in a fixed order and builds the object only if all
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoProgressBinding implements ViewBinding {
  /**
   * The inflated root, cast to MotionLayout only after all lookups.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Typed as the library's CircularProgressView, so the view under spinner must be that class or
   * the cast in bind throws.
   */
  @NonNull
  public final CircularProgressView spinner;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Found last, so a missing video_view is reported only when every other child exists.
   */
  @NonNull
  public final VideoView videoView;

  private VideoProgressBinding(@NonNull MotionLayout rootView, @NonNull CircularProgressView spinner,
      @NonNull ImageView iconImage, @NonNull TextView messageText, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is never passed as the attach target during inflation. Attaching is done by
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static VideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If spinner and icon_image are found but message_text is not, the
    // break leaves R.id.message_text for the error message.
    missingId: {
      id = R.id.spinner;
      CircularProgressView spinner = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // A root that is not a MotionLayout gets through every search and fails here with
      // ClassCastException.
      return new VideoProgressBinding((MotionLayout) rootView, spinner, iconImage, messageText,
          dividerTop, dividerBottom, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
