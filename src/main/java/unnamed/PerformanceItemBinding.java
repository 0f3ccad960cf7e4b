/*
 * Maps the performance_item row onto typed fields. bind walks the row's ids in field order and
 * turns the included summary card into its own PerformanceSummaryBinding. It then passes
 * everything to the private constructor, so a binding is only created from a fully matched row.
 * This class has no inflate method; the root view passed to bind must already exist.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the performance_item row of the performance list: the swipeable main container with the
 * summary card and the highlights panel. All looked-up views are required, so bind either returns every
 * field filled or throws.
 */
public final class PerformanceItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the ViewBinding accessor.
   */
  private final FrameLayout rootView;

  /**
   * A nested binding for the included summary card rather than a View; the card's own views are
   * reached through it.
   */
  public final PerformanceSummaryBinding cardSummary;

  public final ConstraintLayout clMainContainer;

  public final ConstraintLayout clPerformanceHighlightsContainer;

  public final ConstraintLayout panelLayout;

  public final ImageView avatarImage;

  public final RecyclerView recyclerList;

  public final TextView countText;

  public final TextView statusText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * The dividers are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  public final View dividerFour;

  public final View dividerTwo;

  private PerformanceItemBinding(FrameLayout rootView, PerformanceSummaryBinding cardSummary, ConstraintLayout clMainContainer, ConstraintLayout clPerformanceHighlightsContainer, ConstraintLayout panelLayout, ImageView avatarImage, RecyclerView recyclerList, TextView countText, TextView statusText, TextView subtitleText, TextView titleText, View dividerFour, View dividerTwo) {
    this.rootView = rootView;
    this.cardSummary = cardSummary;
    this.clMainContainer = clMainContainer;
    this.clPerformanceHighlightsContainer = clPerformanceHighlightsContainer;
    this.panelLayout = panelLayout;
    this.avatarImage = avatarImage;
    this.recyclerList = recyclerList;
    this.countText = countText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.dividerFour = dividerFour;
    this.dividerTwo = dividerTwo;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first missing view, whose id is then named in the NullPointerException.
   */
  public static PerformanceItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cardSummary;
      View cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }
      // The nested bind runs before the other lookups. A view missing inside the summary card
      // therefore throws from PerformanceSummaryBinding.bind, naming that id, before any later id
      // of this row is checked.
      PerformanceSummaryBinding binding_cardSummary = PerformanceSummaryBinding.bind(cardSummary);

      id = R.id.clMainContainer;
      // The explicit casts fail with ClassCastException, not the NullPointerException below, if a
      // view with this id has another class.
      ConstraintLayout clMainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clPerformanceHighlightsContainer;
      ConstraintLayout clPerformanceHighlightsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPerformanceHighlightsContainer == null) {
        break missingId;
      }

      id = R.id.panelLayout;
      ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all twelve views were found.
      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // rootView itself is never looked up, only cast, so the row's root has to be a FrameLayout.
      return new PerformanceItemBinding((FrameLayout) rootView, binding_cardSummary, clMainContainer, clPerformanceHighlightsContainer, panelLayout, avatarImage, recyclerList, countText, statusText, subtitleText, titleText, dividerFour, dividerTwo);
    }
    // id is the one assigned just before the failing break. For example, it is R.id.panelLayout
    // when the panel is absent but all earlier views exist. getResourceName turns it into the
    // package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
