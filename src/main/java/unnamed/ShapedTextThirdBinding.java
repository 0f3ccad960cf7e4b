/*
 * Binds the __rv_text_episodes_seasons layout, a ShapeOfView root with one ConstraintLayout, two
 * FrameLayouts and five TextViews, all required. inflate creates the views and hands them to bind.
 * bind looks each one up by the ID of the same name, in field order, and throws
 * NullPointerException naming the first ID it cannot find. Only when every lookup has succeeded
 * does it build the instance.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every instance comes from bind, so each field is non-null and stays fixed for the object's life.
 */
public final class ShapedTextThirdBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  /**
   * Holds the child with ID rootLayout; the root view itself is rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView footerText;

  private ShapedTextThirdBinding(@NonNull final ShapeOfView rootView,
      @NonNull final ConstraintLayout rootLayout, @NonNull final FrameLayout leftFrame,
      @NonNull final FrameLayout rightFrame, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView detailText,
      @NonNull final TextView priceText, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    // Returns the shaped root as ShapeOfView for callers that need its type.
    return rootView;
  }

  @NonNull
  public static ShapedTextThirdBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without parent or attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapedTextThirdBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is passed only for layout params; attaching is left to the next step.
    final View root = inflater.inflate(R.layout.__rv_text_episodes_seasons, parent, false);

    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    // A missing child makes bind throw after the root was already added to parent.
    return bind(root);
  }

  /**
   * Lookups go in field order and the first failure ends the method; e.g. if rightFrame is absent,
   * the later TextViews are never searched for.
   */
  @NonNull
  public static ShapedTextThirdBinding bind(@NonNull final View rootView) {

    // findChildViewById searches below rootView, skipping the root itself.
    final ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);

    if (rootLayout == null) {
      // Resolving the resource name happens only on this failure path.
      final String missingId = rootView.getResources().getResourceName(R.id.rootLayout);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, R.id.leftFrame);

    if (leftFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.leftFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, R.id.rightFrame);

    if (rightFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.rightFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);

    if (titleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.titleText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);

    if (subtitleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.subtitleText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView detailText = ViewBindings.findChildViewById(rootView, R.id.detailText);

    if (detailText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.detailText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView priceText = ViewBindings.findChildViewById(rootView, R.id.priceText);

    if (priceText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.priceText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);

    if (footerText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.footerText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The argument order must match the constructor because the TextViews are positional; the cast
    // throws ClassCastException if the root is not a ShapeOfView.
    return new ShapedTextThirdBinding((ShapeOfView) rootView, rootLayout, leftFrame, rightFrame, titleText, subtitleText, detailText, priceText, footerText);
  }
}
