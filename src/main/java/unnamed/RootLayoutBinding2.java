/*
 * Wraps the root_layout layout, whose root is a ConstraintLayout with no children bound. inflate
 * creates it and attaches it to the parent only when asked; bind checks for null and casts the
 * root.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RootLayoutBinding2(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Overrides getRoot with the narrower ConstraintLayout return type, which Java allows for an
   * overriding method; getRootLayout returns the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static RootLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootLayoutBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new RootLayoutBinding2((ConstraintLayout) rootView);
  }
}
