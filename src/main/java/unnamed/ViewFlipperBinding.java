/*
 * Wraps the view_flipper layout, whose root is itself a ViewFlipper with no children bound.
 * inflate creates it and optionally attaches it; bind checks for null and casts.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  /**
   * Points to the same ViewFlipper as rootView, so getRoot, getRootFlipper and this field all give
   * one object.
   */
  @NonNull
  public final ViewFlipper view;

  private ViewFlipperBinding(@NonNull ViewFlipper rootView, @NonNull ViewFlipper view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public ViewFlipper getRootFlipper() {
    return rootView;
  }

  @NonNull
  public static ViewFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlipperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ViewFlipper throws ClassCastException at this cast.
    ViewFlipper view = (ViewFlipper) rootView;
    return new ViewFlipperBinding((ViewFlipper) rootView, view);
  }
}
