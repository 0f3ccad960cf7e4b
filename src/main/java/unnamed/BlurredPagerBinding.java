/*
 * Binds the views of the activity_blurred_pager layout to typed fields, so callers do not have to
 * look each view up by id. inflate creates the layout and passes it to bind. bind finds each
 * required child by id in a fixed order and wraps the header, side, summary and empty-state views
 * in their own binding objects. It then builds the instance through the private constructor. If a
 * required child is absent, bind throws with that view's resource name, so a returned instance has
 * every field set.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import pl.zalroto.dynoroad.view.BlurredView;

public final class BlurredPagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind also stores the same object in bodyLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurredView blurredBackground;

  @NonNull
  public final HeaderPanelBinding headerPanel;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final SidePanelBinding sidePanel;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final SummaryPanelBinding summaryPanel;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private BlurredPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurredView blurredBackground, @NonNull HeaderPanelBinding headerPanel,
      @NonNull ConstraintLayout bodyLayout, @NonNull SidePanelBinding sidePanel,
      @NonNull ConstraintLayout footerLayout, @NonNull FrameLayout overlayFrame,
      @NonNull SummaryPanelBinding summaryPanel, @NonNull EmptyStateBinding emptyState,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.blurredBackground = blurredBackground;
    this.headerPanel = headerPanel;
    this.bodyLayout = bodyLayout;
    this.sidePanel = sidePanel;
    this.footerLayout = footerLayout;
    this.overlayFrame = overlayFrame;
    this.summaryPanel = summaryPanel;
    this.emptyState = emptyState;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The calibration measurement screen reads headerPanel, its result popup, by this name. */
  @NonNull
  public HeaderPanelBinding getResultPopup() {
    // Returns the headerPanel field itself, so changes made through either name affect the same
    // child binding.
    return headerPanel;
  }

  @NonNull
  public static BlurredPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching it
    // is left to the next step.
    View root = inflater.inflate(R.layout.activity_blurred_pager, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurredPagerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view; the
    // return inside the block is the only normal exit.
    missingId: {
      id = R.id.blurred_background;
      BlurredView blurredBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurredBackground == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      // The sub-binding is made as soon as its view is found, before later views are checked; any
      // exception it throws is not caught here.
      HeaderPanelBinding binding_headerPanel = HeaderPanelBinding.bind(headerPanel);

      // The root view itself doubles as the body layout.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = R.id.sidePanel;
      View sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }
      SidePanelBinding binding_sidePanel = SidePanelBinding.bind(sidePanel);

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.summaryPanel;
      View summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }
      SummaryPanelBinding binding_summaryPanel = SummaryPanelBinding.bind(summaryPanel);

      id = R.id.pagerEmptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout a second time; a root of another type has already
      // failed at the bodyLayout cast with a ClassCastException, not with the missing-view error.
      return new BlurredPagerBinding((ConstraintLayout) rootView, blurredBackground,
          binding_headerPanel, bodyLayout, binding_sidePanel, footerLayout, overlayFrame,
          binding_summaryPanel, binding_emptyState, viewPager);
    }
    // Example: if blurred_background and headerPanel exist but sidePanel does not, id still holds
    // R.id.sidePanel here, and the message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
