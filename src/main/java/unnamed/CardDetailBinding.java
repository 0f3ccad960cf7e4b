/*
 * Holds typed references to the views of a card layout rooted at a ConstraintLayout, and is built
 * only through the static bind method. bind looks up nine required children in a fixed order. It
 * wraps the header_panel and side_info views in their own nested bindings as soon as each is
 * found, then hands everything to the private constructor. The first lookup that returns null
 * stops the chain and raises a NullPointerException naming that id. The extra getters return
 * existing fields under other names and hold no views of their own.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageButtonBinding3 headerPanel;

  @NonNull
  public final ShapeOfView shapeOne;

  @NonNull
  public final ShapeOfView shapeTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextViewBinding sideInfo;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageButtonBinding3 headerPanel, @NonNull ShapeOfView shapeOne,
      @NonNull ShapeOfView shapeTwo, @NonNull TextView textOne, @NonNull TextViewBinding sideInfo,
      @NonNull TextView textTwo, @NonNull View viewOne, @NonNull View viewTwo) {
    this.rootView = rootView;
    this.layout = layout;
    this.headerPanel = headerPanel;
    this.shapeOne = shapeOne;
    this.shapeTwo = shapeTwo;
    this.textOne = textOne;
    this.sideInfo = sideInfo;
    this.textTwo = textTwo;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }

  /**
   * Returns the headerPanel binding itself. This getter and the five below are aliases, so each
   * one gives the same object as its public field.
   */
  public ImageButtonBinding3 getClose() {
    return headerPanel;
  }

  public TextViewBinding getMessage() {
    return sideInfo;
  }

  public TextView getBtnMore() {
    return textOne;
  }

  public TextView getTvDescription() {
    return textTwo;
  }

  public ShapeOfView getMoreContainer() {
    return shapeOne;
  }

  public ShapeOfView getDescriptionContainer() {
    return shapeTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    // Each lookup is nested inside the success of the one before, so lookups after the first
    // missing view never run. For example, if shape_two is absent, id was just set to
    // R.id.shape_two, control drops out of this block, and card_text_one onward is never searched.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout != null) {
        id = R.id.header_panel;
        View headerPanel = ViewBindings.findChildViewById(rootView, R.id.header_panel);
        if (headerPanel != null) {
          // ImageButtonBinding3.bind runs on the found view right away, before shape_one is looked
          // up, and it sees only the header_panel subtree.
          ImageButtonBinding3 binding_headerPanel = ImageButtonBinding3.bind(headerPanel);
          id = R.id.shape_one;
          ShapeOfView shapeOne = ViewBindings.findChildViewById(rootView, R.id.shape_one);
          if (shapeOne != null) {
            id = R.id.shape_two;
            ShapeOfView shapeTwo = ViewBindings.findChildViewById(rootView, R.id.shape_two);
            if (shapeTwo != null) {
              id = R.id.card_text_one;
              TextView textOne = ViewBindings.findChildViewById(rootView, R.id.card_text_one);
              if (textOne != null) {
                id = R.id.side_info;
                View sideInfo = ViewBindings.findChildViewById(rootView, R.id.side_info);
                if (sideInfo != null) {
                  TextViewBinding binding_sideInfo = TextViewBinding.bind(sideInfo);
                  id = R.id.card_text_two;
                  TextView textTwo = ViewBindings.findChildViewById(rootView, R.id.card_text_two);
                  if (textTwo != null) {
                    id = R.id.divider_two;
                    View viewOne = ViewBindings.findChildViewById(rootView, R.id.divider_two);
                    if (viewOne != null) {
                      id = R.id.card_view_two;
                      View viewTwo = ViewBindings.findChildViewById(rootView, R.id.card_view_two);
                      if (viewTwo != null) {
                        // The root is cast rather than searched. bind needs a ConstraintLayout
                        // root and throws ClassCastException otherwise, even when every child was
                        // found.
                        return new CardDetailBinding((ConstraintLayout) rootView, layout,
                            binding_headerPanel, shapeOne, shapeTwo, textOne, binding_sideInfo,
                            textTwo, viewOne, viewTwo);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. id then holds the failing resource id, and
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
