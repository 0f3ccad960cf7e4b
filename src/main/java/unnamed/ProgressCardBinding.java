package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The type of the ViewBinding for {@code loading_item_header}.
 */
public final class ProgressCardBinding implements ViewBinding {
  /**
   * The root view of the binding.
   */
  @NonNull
  private final ShapeOfView rootView;

  /**
   * The binding for the {@link CircularProgressView} with the ID of <code>bas</code>.
   */
  @NonNull
  public final CircularProgressView progressView;

  /**
   * The binding for the {@link FrameLayout} with the ID of <code>container</code>.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The binding for the {@link TextView} with the ID of <code>title_view</code>.
   */
  @NonNull
  public final TextView titleView;

  /**
   * The binding for the {@link TextView} with the ID of <code>subtitle_view</code>.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * The binding for the {@link TextView} with the ID of <code>value_view</code>.
   */
  @NonNull
  public final TextView valueView;

  /**
   * This constructor is private, so instances come only from bind(), after all five child views
   * have been found.
   */
  private ProgressCardBinding(@NonNull ShapeOfView rootView,
      @NonNull CircularProgressView progressView, @NonNull FrameLayout container,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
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
  public ShapeOfView getRootView() {
    return rootView;
  }

  /**
   * Returns a new {@link ProgressCardBinding} instance by inflating {@code loading_item_header}
   * without a parent.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @return A fully bound {@link ProgressCardBinding} instance.
   */
  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a new {@link ProgressCardBinding} instance by inflating {@code loading_item_header}
   * into a {@link ViewGroup} specified in the second argument.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @param root the {@link ViewGroup} into which to inflate this binding, or null.
   * @param attachToRoot {@code true} to attach the inflated layout to the parent {@link ViewGroup}, or {@code false} otherwise.
   * @return A fully bound {@link ProgressCardBinding} instance.
   */
  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is passed with false so it only supplies layout params, and attaching is done by hand
    // below. attachToRoot true with a null root throws at addView.
    View view = inflater.inflate(R.layout.loading_item_header, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns a new {@link ProgressCardBinding} instance based on the specified `View` instance.
   *
   * @param rootView the `View` instance to base the binding on.
   * @return A fully bound {@link ProgressCardBinding} instance.
   */
  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Lookups run in field order. On the first null, the break leaves id at that view's id, so the
    // message names the first missing view only.
    int id;
    missingId: {
      // progressView is bound to the id bas.
      id = R.id.bas;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ShapeOfView. The argument order
      // must match the constructor.
      return new ProgressCardBinding((ShapeOfView) rootView, progressView, container, titleView,
          subtitleView, valueView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
