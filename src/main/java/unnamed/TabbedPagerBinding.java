/*
 * Binds the eleven required children of the activity_tabbed_pager layout, rooted in a
 * CoordinatorLayout, to typed fields. inflate creates the tree and calls bind, which finds each id
 * in field order. bind wraps the toolbar and empty-state views in their own bindings and hands the
 * rest, as found, to the private constructor. Views from several libraries are mixed here: a
 * RealtimeBlurView, a ShapeOfView, a Material TabLayout and an androidx ViewPager2. A missing id
 * ends bind with a NullPointerException naming it.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  /**
   * Held as a CoordinatorLayout, unlike the ConstraintLayout and FrameLayout roots of the other
   * bindings, so bind casts the root to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final RealtimeBlurView blurOverlay;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final ShapeOfView shapeContainer;

  @NonNull
  public final TabLayout tabStrip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * An androidx ViewPager2, while BlurredPagerBinding uses the androidx ViewPager and
   * PagerOverlayBinding a ViewPager class from the project's view package.
   */
  @NonNull
  public final ViewPager2 pager;

  private TabbedPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarLayoutBinding toolbarLayout,
      @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout bottomContainer,
      @NonNull RealtimeBlurView blurOverlay, @NonNull RecyclerView listView,
      @NonNull EmptyStateBinding emptyState, @NonNull ShapeOfView shapeContainer,
      @NonNull TabLayout tabStrip,
      @NonNull TextView titleText, @NonNull View divider, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.blurOverlay = blurOverlay;
    this.listView = listView;
    this.emptyState = emptyState;
    this.shapeContainer = shapeContainer;
    this.tabStrip = tabStrip;
    this.titleText = titleText;
    this.divider = divider;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater can still use the parent's layout params;
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_tabbed_pager, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id changes before every search, so a break leaves it on the first missing view, and the
    // views after it are not looked up.
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built right after the toolbar view is found; an exception from ToolbarLayoutBinding.bind
      // is not caught and skips the missing-id message.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.blur_overlay;
      RealtimeBlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // This layout uses the emptyState id, while BlurredPagerBinding and PagerOverlayBinding look
      // up pagerEmptyState and overlayEmptyState.
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = R.id.shape_container;
      ShapeOfView shapeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shapeContainer == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      TabLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only if all eleven views were found; a root that is not a CoordinatorLayout fails
      // here with a ClassCastException.
      return new TabbedPagerBinding((CoordinatorLayout) rootView, binding_toolbarLayout,
          topContainer, bottomContainer, blurOverlay, listView, binding_emptyState, shapeContainer,
          tabStrip, titleText, divider, pager);
    }
    // Example: if toolbar_layout, top_container and bottom_container exist but blur_overlay does
    // not, id holds R.id.blur_overlay, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
