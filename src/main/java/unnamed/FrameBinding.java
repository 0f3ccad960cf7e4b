package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The type of the ViewBinding for {@code dialog_containter}.
 */
public final class FrameBinding implements ViewBinding {
  /**
   * The root view of the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This constructor is private, so instances come only from bind().
   */
  private FrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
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
   * Returns a new {@link FrameBinding} instance by inflating {@code dialog_containter}
   * without a parent.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @return A fully bound {@link FrameBinding} instance.
   */
  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a new {@link FrameBinding} instance by inflating {@code dialog_containter}
   * into a {@link ViewGroup} specified in the second argument.
   *
   * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
   * @param root the {@link ViewGroup} into which to inflate this binding, or null.
   * @param attachToRoot {@code true} to attach the inflated layout to the parent {@link ViewGroup}, or {@code false} otherwise.
   * @return A fully bound {@link FrameBinding} instance.
   */
  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout params here, and attaching is done by hand below. attachToRoot
    // true requires a non-null root, or addView throws.
    View view = inflater.inflate(R.layout.dialog_containter, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns a new {@link FrameBinding} instance based on the specified `View` instance.
   *
   * @param rootView the `View` instance to base the binding on.
   * @return A fully bound {@link FrameBinding} instance.
   */
  @NonNull
  public static FrameBinding bind(@NonNull View rootView) {
    // This layout has no required child views, so the only checks are this null test and the cast
    // below. A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a FrameLayout.
    return new FrameBinding((FrameLayout) rootView);
  }
}
