/*
 * Binds the eighteen required children of the activity_progress_motion layout to typed fields in
 * one pass. inflate creates the tree and calls bind, which looks up each id in field order. bind
 * turns five of the found views (card list, status panel, footer panel, summary panel and sort
 * card) into their own binding objects and hands all of them to the private constructor. The first
 * absent child stops the search and causes a NullPointerException naming it, so a returned binding
 * has every field set.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class ProgressMotionBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout; bind casts the given view to it only after all eighteen
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final CardListBinding cardList;

  @NonNull
  public final StatusPanelBinding statusPanel;

  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final FooterPanelBinding footerPanel;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A view from the cpv library; it must be present in the layout under progress_view, or bind
   * fails.
   */
  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final SummaryPanelBinding summaryPanel;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final MotionLayout motionContainer;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View actionDivider;

  /**
   * Filled from the sort_by_card id and held as its own binding, unlike syncPanel, which stays a
   * plain View.
   */
  @NonNull
  public final SortByCardBinding clSortByCard;

  @NonNull
  public final View syncPanel;

  /**
   * Private; bind is the only caller, and it passes the arguments in the same order as the field
   * declarations.
   */
  private ProgressMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull CardListBinding cardList,
      @NonNull StatusPanelBinding statusPanel,
      @NonNull ConstraintLayout loadingOverlay, @NonNull FooterPanelBinding footerPanel,
      @NonNull ConstraintLayout contentLayout, @NonNull CircularProgressView progressView,
      @NonNull SummaryPanelBinding summaryPanel, @NonNull ImageView avatarImage,
      @NonNull ImageView badgeImage,
      @NonNull MotionLayout motionContainer, @NonNull RecyclerView itemList,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText,
      @NonNull View actionDivider, @NonNull SortByCardBinding clSortByCard, @NonNull View syncPanel) {
    this.rootView = rootView;
    this.header = header;
    this.cardList = cardList;
    this.statusPanel = statusPanel;
    this.loadingOverlay = loadingOverlay;
    this.footerPanel = footerPanel;
    this.contentLayout = contentLayout;
    this.progressView = progressView;
    this.summaryPanel = summaryPanel;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.motionContainer = motionContainer;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.actionDivider = actionDivider;
    this.clSortByCard = clSortByCard;
    this.syncPanel = syncPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached, so the step below is the only
    // addView.
    View root = inflater.inflate(R.layout.activity_progress_motion, parent, false);
    // A null parent with attachToParent true fails in addView with a NullPointerException before
    // any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressMotionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is reassigned before each search, so a break leaves id on the first missing view, and no
    // later id is tried.
    missingId: {
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.card_list;
      View cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its view is found, so a failure inside it happens
      // before later views are checked and is not caught here.
      CardListBinding binding_cardList = CardListBinding.bind(cardList);

      id = R.id.status_panel;
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      StatusPanelBinding binding_statusPanel = StatusPanelBinding.bind(statusPanel);

      id = R.id.loading_overlay;
      ConstraintLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }
      FooterPanelBinding binding_footerPanel = FooterPanelBinding.bind(footerPanel);

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.summary_panel;
      View summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }
      SummaryPanelBinding binding_summaryPanel = SummaryPanelBinding.bind(summaryPanel);

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.motion_container;
      MotionLayout motionContainer = ViewBindings.findChildViewById(rootView, id);
      if (motionContainer == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The title view has id progress_title_text, not title_text; a layout that renames it makes
      // bind fail at this step.
      id = R.id.progress_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.sort_by_card;
      View clSortByCard = ViewBindings.findChildViewById(rootView, id);
      if (clSortByCard == null) {
        break missingId;
      }
      SortByCardBinding binding_clSortByCard = SortByCardBinding.bind(clSortByCard);

      id = R.id.sync_panel;
      View syncPanel = ViewBindings.findChildViewById(rootView, id);
      if (syncPanel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; a root that is not a
      // ConstraintLayout throws a ClassCastException here instead of the missing-view error.
      return new ProgressMotionBinding((ConstraintLayout) rootView, header, binding_cardList,
          binding_statusPanel, loadingOverlay, binding_footerPanel, contentLayout, progressView,
          binding_summaryPanel, avatarImage, badgeImage, motionContainer, itemList, titleText,
          subtitleText, statusText, actionDivider, binding_clSortByCard, syncPanel);
    }
    // Example: if header, card_list and status_panel exist but loading_overlay does not, id is
    // R.id.loading_overlay, and the thrown message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
