/*
 * Binds the activity_pager_overlay layout's views to typed fields. inflate builds the view tree
 * and hands it to bind. bind looks up eight required children by id, in the same order as the
 * fields, and wraps the action panel and empty-state views in their own bindings. It passes
 * everything to the private constructor. A missing child makes bind throw a NullPointerException
 * naming that child, so callers either get every field filled or no instance at all.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalroto.dynoroad.view.ViewPager;

public final class PagerOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ActionPanelBinding actionPanel;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View dividerView;

  /**
   * This is a ViewPager class from the project's view package, not the androidx one; bind looks it
   * up under the overlay_pager id.
   */
  @NonNull
  public final ViewPager pager;

  private PagerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ActionPanelBinding actionPanel, @NonNull ImageView heroImage,
      @NonNull EmptyStateBinding emptyState,
      @NonNull TextView messageText, @NonNull View dividerView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.actionPanel = actionPanel;
    this.heroImage = heroImage;
    this.emptyState = emptyState;
    this.messageText = messageText;
    this.dividerView = dividerView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true; bind runs after any addView
    // call, on the same root.
    View root = inflater.inflate(R.layout.activity_pager_overlay, parent, false);
    // A null parent with attachToParent true fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is updated before every lookup, so on a break it names the first absent view; later views
    // are not searched.
    missingId: {
      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.action_panel;
      View actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      // Wrapped right after it is found; exceptions from ActionPanelBinding.bind are not caught
      // and skip the missing-id message.
      ActionPanelBinding binding_actionPanel = ActionPanelBinding.bind(actionPanel);

      id = R.id.hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.overlayEmptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.overlay_pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup and then fails here with a
      // ClassCastException.
      return new PagerOverlayBinding((ConstraintLayout) rootView, topLayout, bottomLayout,
          binding_actionPanel, heroImage, binding_emptyState, messageText, dividerView, pager);
    }
    // Example: with top_layout, bottom_layout and action_panel present but hero_image absent, id
    // is R.id.hero_image, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
