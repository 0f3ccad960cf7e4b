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

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The type of the ViewBinding for {@code metric_row_alt}.
 */
public final class MetricRowAltBinding implements ViewBinding {
  /**
   * The root view of the binding.
   */
  @NonNull
  private final ShapeOfView rootView;

  /**
   * The binding for the {@link ConstraintLayout} with the ID of <code>card_content</code>.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The binding for the {@link FrameLayout} with the ID of <code>container</code>.
   */
  @NonNull
  public final FrameLayout leftFrame;

  /**
   * The binding for the {@link FrameLayout} with the ID of <code>right_frame_alt</code>.
   */
  @NonNull
  public final FrameLayout rightFrame;

  /**
   * The binding for the {@link ImageView} with the ID of <code>icon_view</code>.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * The binding for the {@link TextView} with the ID of <code>title_view</code>.
   */
  @NonNull
  public final TextView titleView;

  /**
   * The binding for the {@link TextView} with the ID of <code>description_view</code>.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * The binding for the {@link TextView} with the ID of <code>highlight_value_view</code>.
   */
  @NonNull
  public final TextView valueView;

  /**
   * The binding for the {@link TextView} with the ID of <code>metric_value_view</code>.
   */
  @NonNull
  public final TextView unitView;

  /**
   * The binding for the {@link TextView} with the ID of <code>caption_view_alt</code>.
   */
  @NonNull
  public final TextView captionView;

  /**
   * This constructor is private, so instances come only from bind(). The order of the ten
   * parameters must match the call in bind().
   */
  private MetricRowAltBinding(@NonNull ShapeOfView rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView,
      @NonNull TextView unitView, @NonNull TextView captionView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.unitView = unitView;
    this.captionView = captionView;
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
   * Returns a new {@link MetricRowAltBinding} instance by inflating {@code metric_row_alt}
   * without a parent.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @return A fully bound {@link MetricRowAltBinding} instance.
   */
  @NonNull
  public static MetricRowAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a new {@link MetricRowAltBinding} instance by inflating {@code metric_row_alt}
   * into a {@link ViewGroup} specified in the second argument.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @param root the {@link ViewGroup} into which to inflate this binding, or null.
   * @param attachToRoot {@code true} to attach the inflated layout to the parent {@link ViewGroup}, or {@code false} otherwise.
   * @return A fully bound {@link MetricRowAltBinding} instance.
   */
  @NonNull
  public static MetricRowAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root is passed with false so it only supplies layout params, and attaching is done by hand
    // below. attachToRoot true with a null root throws at addView.
    View view = inflater.inflate(R.layout.metric_row_alt, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns a new {@link MetricRowAltBinding} instance based on the specified `View` instance.
   *
   * @param rootView the `View` instance to base the binding on.
   * @return A fully bound {@link MetricRowAltBinding} instance.
   */
  @NonNull
  public static MetricRowAltBinding bind(@NonNull View rootView) {
    // Lookups run in field order. On the first null, the break leaves id at that view's id, so the
    // message names the first missing view only.
    int id;
    missingId: {
      id = R.id.card_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      // This binding uses the _alt ids for the right frame and the caption. The other ids are
      // shared with MetricRowBinding.
      id = R.id.right_frame_alt;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Here valueView takes highlight_value_view, and the next lookup gives unitView the id
      // metric_value_view.
      id = R.id.highlight_value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.metric_value_view;
      TextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      id = R.id.caption_view_alt;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ShapeOfView. The argument order
      // must match the constructor.
      return new MetricRowAltBinding((ShapeOfView) rootView, contentLayout, leftFrame, rightFrame,
          iconView, titleView, subtitleView, valueView, unitView, captionView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
