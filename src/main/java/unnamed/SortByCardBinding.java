/*
 * Binds the sort-by card layout. bind finds the three required children under the root by ID in a
 * fixed order and hands them, with the root, to the private constructor. getRoot returns that root
 * as a ConstraintLayout.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

import pl.zalroto.dynoroad.R;

/**
 * Binding of the included sort-by card of ProgressMotionBinding: the card shape (sovCard), its
 * content that takes the tile background (clCardContent) and the view that takes the clicks
 * (touchFeedback).
 */
public final class SortByCardBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeOfView sovCard;

  @NonNull
  public final ConstraintLayout clCardContent;

  @NonNull
  public final View touchFeedback;

  private SortByCardBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeOfView sovCard,
      @NonNull ConstraintLayout clCardContent, @NonNull View touchFeedback) {
    this.rootView = rootView;
    this.sovCard = sovCard;
    this.clCardContent = clCardContent;
    this.touchFeedback = touchFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortByCardBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order sov_card, cl_card_content, touch_feedback. A break leaves id on
    // the first view that is missing, and the message after the block names it.
    missingId: {
      id = R.id.sov_card;
      ShapeOfView sovCard = ViewBindings.findChildViewById(rootView, id);
      if (sovCard == null) {
        break missingId;
      }

      id = R.id.cl_card_content;
      ConstraintLayout clCardContent = ViewBindings.findChildViewById(rootView, id);
      if (clCardContent == null) {
        break missingId;
      }

      id = R.id.touch_feedback;
      View touchFeedback = ViewBindings.findChildViewById(rootView, id);
      if (touchFeedback == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SortByCardBinding((ConstraintLayout) rootView, sovCard, clCardContent, touchFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
