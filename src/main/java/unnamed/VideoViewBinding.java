package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The type of the ViewBinding for {@code video_frame}.
 */
public final class VideoViewBinding implements ViewBinding {
  /**
   * The root view of the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binding for the {@link VideoView} with the ID of <code>video_view</code>.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * This constructor is private, so instances come only from bind(), after the child view has been
   * found.
   */
  private VideoViewBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  /**
   * a() returns the same root as getRootView().
   */
  @Override
  public View getRoot() {
    return getRootView();
  }

  /**
   * Retrieves the root view of this binding.
   *
   * @return The root view of this binding.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Returns a new {@link VideoViewBinding} instance by inflating {@code video_frame}
   * without a parent.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @return A fully bound {@link VideoViewBinding} instance.
   */
  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a new {@link VideoViewBinding} instance by inflating {@code video_frame}
   * into a {@link ViewGroup} specified in the second argument.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @param root the {@link ViewGroup} into which to inflate this binding, or null.
   * @param attachToRoot {@code true} to attach the inflated layout to the parent {@link ViewGroup}, or {@code false} otherwise.
   * @return A fully bound {@link VideoViewBinding} instance.
   */
  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root is passed with false so it only supplies layout params, and attaching is done by hand
    // below. attachToRoot true with a null root throws at addView.
    View view = inflater.inflate(R.layout.video_frame, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns a new {@link VideoViewBinding} instance based on the specified `View` instance.
   *
   * @param rootView the `View` instance to base the binding on.
   * @return A fully bound {@link VideoViewBinding} instance.
   */
  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    // id keeps the id of the last lookup. After the break, the message therefore names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      // This throws ClassCastException if the layout root is not a FrameLayout.
      return new VideoViewBinding((FrameLayout) rootView, videoView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
