/*
 * Wraps one inflated card view tree, rooted in a ShapeOfView, and keeps its required children in
 * final fields so callers skip repeated ID lookups. The inflate overloads create the tree from the
 * __rv_card_expanded layout and pass it to bind. bind finds each child by ID in a fixed order and
 * throws NullPointerException naming the first missing ID; only when all are present does it build
 * the instance through the private constructor. The child with ID toolbar is wrapped in its own
 * CheckFrameRowBinding rather than kept as a plain view.
 */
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
 * Instances come only from bind, so every field is assigned once, is non-null and refers to a view
 * under the same root.
 */
public final class ExpandedCardBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  /**
   * Bound to the child with ID rootLayout, not to the root itself, which is kept separately in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the result of CheckFrameRowBinding.bind applied to the child with ID toolbar, not that
   * child view itself.
   */
  @NonNull
  public final CheckFrameRowBinding toolbarBinding;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView coverImage;

  /**
   * Found under the ID headlineText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found under the ID detailText.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  /**
   * Found under the ID footerText.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  private ExpandedCardBinding(@NonNull final ShapeOfView rootView,
      @NonNull final ConstraintLayout contentLayout,
      @NonNull final CheckFrameRowBinding toolbarBinding, @NonNull final FrameLayout topFrame,
      @NonNull final FrameLayout bottomFrame, @NonNull final ImageView coverImage,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView priceText, @NonNull final TextView dateText,
      @NonNull final TextView countText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.countText = countText;
  }

  /**
   * Narrows the ViewBinding return type to ShapeOfView, so callers get the shaped root without a
   * cast.
   */
  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while attaching is left to the step below.
    final View root = inflater.inflate(R.layout.__rv_card_expanded, parent, false);

    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // already sits in parent.
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first missing ID: if rootLayout is present but
   * toolbar is absent, the exception names toolbar and no later ID is looked up.
   */
  @NonNull
  public static ExpandedCardBinding bind(@NonNull final View rootView) {

    // findChildViewById searches below rootView and skips rootView itself, so an ID set only on
    // the root would not match.
    final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);

    if (contentLayout == null) {
      // The numeric ID is turned into its resource name only on this failure path, to make the
      // message readable.
      final String missingId = rootView.getResources().getResourceName(R.id.rootLayout);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final View toolbarParentView = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    final CheckFrameRowBinding toolbarBinding;

    if (toolbarParentView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.toolbar);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    else {
      // Reached only when the toolbar view exists, so CheckFrameRowBinding.bind is never given
      // null from here.
      toolbarBinding = CheckFrameRowBinding.bind(toolbarParentView);
    }

    final FrameLayout topFrame = ViewBindings.findChildViewById(rootView, R.id.topFrame);

    if (topFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.topFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, R.id.bottomFrame);

    if (bottomFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.bottomFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.coverImage);

    if (coverImage == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.coverImage);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.headlineText);

    if (titleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.headlineText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.detailText);

    if (subtitleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.detailText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView priceText = ViewBindings.findChildViewById(rootView, R.id.priceText);

    if (priceText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.priceText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView dateText = ViewBindings.findChildViewById(rootView, R.id.footerText);

    if (dateText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.footerText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView countText = ViewBindings.findChildViewById(rootView, R.id.countText);

    if (countText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.countText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the view given to bind is not a ShapeOfView; it runs
    // only after every child check has passed.
    return new ExpandedCardBinding((ShapeOfView) rootView, contentLayout, toolbarBinding, topFrame, bottomFrame, coverImage, titleText, subtitleText, priceText, dateText, countText);
  }
}
