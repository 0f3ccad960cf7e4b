/*
 * Binds one image sort option card. bind finds the card shape, its content layout, the icon and
 * the touch view under the root by ID, then gives them, with the root, to the private constructor.
 * A missing child ends binding with a NullPointerException that names it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

import pl.zalroto.dynoroad.R;

/**
 * Binding of one sort option card of CardListBinding: the card shape (sovCard), its content that
 * takes the tile background (clCardContent), its icon (ivImage) and the view that takes the clicks
 * (vTouchFeedback).
 */
public final class SortOptionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeOfView sovCard;

  @NonNull
  public final ConstraintLayout clCardContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View vTouchFeedback;

  private SortOptionImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeOfView sovCard,
      @NonNull ConstraintLayout clCardContent, @NonNull ImageView ivImage, @NonNull View vTouchFeedback) {
    this.rootView = rootView;
    this.sovCard = sovCard;
    this.clCardContent = clCardContent;
    this.ivImage = ivImage;
    this.vTouchFeedback = vTouchFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOptionImageBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order, so when the block is left, id holds the ID of the first
    // view not found. With only iv_image missing, the message names iv_image.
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

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.v_touch_feedback;
      View vTouchFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vTouchFeedback == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root itself must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new SortOptionImageBinding((ConstraintLayout) rootView, sovCard, clCardContent, ivImage,
          vTouchFeedback);
    }
    // getResourceName gives the full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
