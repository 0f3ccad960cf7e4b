/*
 * Turns the detail_screen layout, whose root must be a MotionLayout, into typed fields. bind
 * checks forty ids in a fixed order. Section and row views are wrapped by ToggleBinding or
 * DashboardBinding as soon as each is found, and the toolbar block is wrapped by ImageRowBinding.
 * The sixteen FrameLayout panels, the scroll view, three TextViews and three divider views are
 * stored as found. The first missing id ends the walk and is reported by its resource name, so a
 * returned instance never holds a null field.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * This is the MotionLayout root; it is reachable only through getRoot.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * The sixteen section and row fields hold wrapper bindings, not raw views: five are
   * ToggleBinding and eleven are DashboardBinding. Each wraps the view found under the id of the
   * same name.
   */
  @NonNull
  public final ToggleBinding headerSection;

  @NonNull
  public final DashboardBinding titleRow;

  @NonNull
  public final DashboardBinding subtitleRow;

  @NonNull
  public final DashboardBinding infoRow;

  @NonNull
  public final DashboardBinding statusRow;

  @NonNull
  public final DashboardBinding actionRow;

  @NonNull
  public final ToggleBinding detailSection;

  @NonNull
  public final ToggleBinding summarySection;

  @NonNull
  public final DashboardBinding metaRow;

  @NonNull
  public final DashboardBinding authorRow;

  @NonNull
  public final ToggleBinding tagSection;

  @NonNull
  public final DashboardBinding dateRow;

  @NonNull
  public final DashboardBinding sizeRow;

  @NonNull
  public final ToggleBinding noteSection;

  @NonNull
  public final DashboardBinding linkRow;

  @NonNull
  public final DashboardBinding footerRow;

  /**
   * The sixteen panels are plain FrameLayout references with no wrapper; bind only confirms that
   * each one exists.
   */
  @NonNull
  public final FrameLayout panelOne;

  @NonNull
  public final FrameLayout panelTwo;

  @NonNull
  public final FrameLayout panelThree;

  @NonNull
  public final FrameLayout panelFour;

  @NonNull
  public final FrameLayout panelFive;

  @NonNull
  public final FrameLayout panelSix;

  @NonNull
  public final FrameLayout panelSeven;

  @NonNull
  public final FrameLayout panelEight;

  @NonNull
  public final FrameLayout panelNine;

  @NonNull
  public final FrameLayout panelTen;

  @NonNull
  public final FrameLayout panelEleven;

  @NonNull
  public final FrameLayout panelTwelve;

  @NonNull
  public final FrameLayout panelThirteen;

  @NonNull
  public final FrameLayout panelFourteen;

  @NonNull
  public final FrameLayout panelFifteen;

  @NonNull
  public final FrameLayout panelSixteen;

  /**
   * This wrapper is built by ImageRowBinding.bind from the toolbarBlock view while the outer bind
   * runs.
   */
  @NonNull
  public final ImageRowBinding toolbarBlock;

  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * These three TextViews come from the ids titleText, subtitleText and captionText. The sheet
   * binding fills fields with the same names from different ids for the first two.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * These fields are typed only as View, so any widget may back these ids, and callers get only
   * the base View API.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * The constructor is private, so only bind creates instances, and only after all forty lookups
   * have returned non-null.
   */
  private DetailScreenBinding2(@NonNull MotionLayout rootView, @NonNull ToggleBinding headerSection,
      @NonNull DashboardBinding titleRow, @NonNull DashboardBinding subtitleRow,
      @NonNull DashboardBinding infoRow, @NonNull DashboardBinding statusRow,
      @NonNull DashboardBinding actionRow, @NonNull ToggleBinding detailSection,
      @NonNull ToggleBinding summarySection, @NonNull DashboardBinding metaRow,
      @NonNull DashboardBinding authorRow, @NonNull ToggleBinding tagSection,
      @NonNull DashboardBinding dateRow, @NonNull DashboardBinding sizeRow,
      @NonNull ToggleBinding noteSection, @NonNull DashboardBinding linkRow,
      @NonNull DashboardBinding footerRow, @NonNull FrameLayout panelOne,
      @NonNull FrameLayout panelTwo, @NonNull FrameLayout panelThree,
      @NonNull FrameLayout panelFour, @NonNull FrameLayout panelFive,
      @NonNull FrameLayout panelSix, @NonNull FrameLayout panelSeven,
      @NonNull FrameLayout panelEight, @NonNull FrameLayout panelNine,
      @NonNull FrameLayout panelTen, @NonNull FrameLayout panelEleven,
      @NonNull FrameLayout panelTwelve, @NonNull FrameLayout panelThirteen,
      @NonNull FrameLayout panelFourteen, @NonNull FrameLayout panelFifteen,
      @NonNull FrameLayout panelSixteen, @NonNull ImageRowBinding toolbarBlock,
      @NonNull NestedScrollView contentScroll, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.titleRow = titleRow;
    this.subtitleRow = subtitleRow;
    this.infoRow = infoRow;
    this.statusRow = statusRow;
    this.actionRow = actionRow;
    this.detailSection = detailSection;
    this.summarySection = summarySection;
    this.metaRow = metaRow;
    this.authorRow = authorRow;
    this.tagSection = tagSection;
    this.dateRow = dateRow;
    this.sizeRow = sizeRow;
    this.noteSection = noteSection;
    this.linkRow = linkRow;
    this.footerRow = footerRow;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.panelSeven = panelSeven;
    this.panelEight = panelEight;
    this.panelNine = panelNine;
    this.panelTen = panelTen;
    this.panelEleven = panelEleven;
    this.panelTwelve = panelTwelve;
    this.panelThirteen = panelThirteen;
    this.panelFourteen = panelFourteen;
    this.panelFifteen = panelFifteen;
    this.panelSixteen = panelSixteen;
    this.toolbarBlock = toolbarBlock;
    this.contentScroll = contentScroll;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * The root is returned as a MotionLayout, so callers can drive its transitions without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /** The Profile row, the only row the settings screen binds under this name. */
  @NonNull
  public DashboardBinding getClProfile() {
    // This returns the very same binding object held in sizeRow, so the getter and the field are
    // two names for one row. Changing which view fills sizeRow in bind changes this result too.
    return sizeRow;
  }

  /** The Reports row, the only row the settings screen binds under this name. */
  @NonNull
  public DashboardBinding getClReports() {
    // This returns the very same binding object held in linkRow; the getter and the public field
    // always agree.
    return linkRow;
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the root parent's layout params, while the
    // returned view stays the root rather than parent.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // addView is called on parent directly here, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below names the first missing view.
    int id;
    // Any null lookup leaves this labeled block through break, skipping the constructor. id then
    // still holds the id that was being looked up, which the error below reports.
    missingId: {
      id = R.id.headerSection;
      // findChildViewById searches the children of rootView, so an id carried only by rootView
      // itself would not be found.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the next lookup. If that
      // call throws, later ids are never checked, and the failure comes from the nested binding
      // instead of this method's message.
      ToggleBinding binding_headerSection = ToggleBinding.bind(headerSection);

      id = R.id.titleRow;
      View titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }
      DashboardBinding binding_titleRow = DashboardBinding.bind(titleRow);

      id = R.id.subtitleRow;
      View subtitleRow = ViewBindings.findChildViewById(rootView, id);
      if (subtitleRow == null) {
        break missingId;
      }
      DashboardBinding binding_subtitleRow = DashboardBinding.bind(subtitleRow);

      id = R.id.infoRow;
      View infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }
      DashboardBinding binding_infoRow = DashboardBinding.bind(infoRow);

      id = R.id.statusRow;
      View statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }
      DashboardBinding binding_statusRow = DashboardBinding.bind(statusRow);

      id = R.id.actionRow;
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      DashboardBinding binding_actionRow = DashboardBinding.bind(actionRow);

      id = R.id.detailSection;
      View detailSection = ViewBindings.findChildViewById(rootView, id);
      if (detailSection == null) {
        break missingId;
      }
      ToggleBinding binding_detailSection = ToggleBinding.bind(detailSection);

      id = R.id.summarySection;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      ToggleBinding binding_summarySection = ToggleBinding.bind(summarySection);

      id = R.id.metaRow;
      View metaRow = ViewBindings.findChildViewById(rootView, id);
      if (metaRow == null) {
        break missingId;
      }
      DashboardBinding binding_metaRow = DashboardBinding.bind(metaRow);

      id = R.id.authorRow;
      View authorRow = ViewBindings.findChildViewById(rootView, id);
      if (authorRow == null) {
        break missingId;
      }
      DashboardBinding binding_authorRow = DashboardBinding.bind(authorRow);

      id = R.id.tagSection;
      View tagSection = ViewBindings.findChildViewById(rootView, id);
      if (tagSection == null) {
        break missingId;
      }
      ToggleBinding binding_tagSection = ToggleBinding.bind(tagSection);

      id = R.id.dateRow;
      View dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }
      DashboardBinding binding_dateRow = DashboardBinding.bind(dateRow);

      id = R.id.sizeRow;
      View sizeRow = ViewBindings.findChildViewById(rootView, id);
      if (sizeRow == null) {
        break missingId;
      }
      DashboardBinding binding_sizeRow = DashboardBinding.bind(sizeRow);

      id = R.id.noteSection;
      View noteSection = ViewBindings.findChildViewById(rootView, id);
      if (noteSection == null) {
        break missingId;
      }
      ToggleBinding binding_noteSection = ToggleBinding.bind(noteSection);

      id = R.id.linkRow;
      View linkRow = ViewBindings.findChildViewById(rootView, id);
      if (linkRow == null) {
        break missingId;
      }
      DashboardBinding binding_linkRow = DashboardBinding.bind(linkRow);

      id = R.id.footerRow;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      DashboardBinding binding_footerRow = DashboardBinding.bind(footerRow);

      id = R.id.panelOne;
      // From here the panels are kept as the found views. A view under one of these ids that is
      // not a FrameLayout fails at this assignment with a ClassCastException, because the generic
      // lookup casts to the declared type.
      FrameLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.panelTwo;
      FrameLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.panelThree;
      FrameLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.panelFour;
      FrameLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = R.id.panelFive;
      FrameLayout panelFive = ViewBindings.findChildViewById(rootView, id);
      if (panelFive == null) {
        break missingId;
      }

      id = R.id.panelSix;
      FrameLayout panelSix = ViewBindings.findChildViewById(rootView, id);
      if (panelSix == null) {
        break missingId;
      }

      id = R.id.panelSeven;
      FrameLayout panelSeven = ViewBindings.findChildViewById(rootView, id);
      if (panelSeven == null) {
        break missingId;
      }

      id = R.id.panelEight;
      FrameLayout panelEight = ViewBindings.findChildViewById(rootView, id);
      if (panelEight == null) {
        break missingId;
      }

      id = R.id.panelNine;
      FrameLayout panelNine = ViewBindings.findChildViewById(rootView, id);
      if (panelNine == null) {
        break missingId;
      }

      id = R.id.panelTen;
      FrameLayout panelTen = ViewBindings.findChildViewById(rootView, id);
      if (panelTen == null) {
        break missingId;
      }

      id = R.id.panelEleven;
      FrameLayout panelEleven = ViewBindings.findChildViewById(rootView, id);
      if (panelEleven == null) {
        break missingId;
      }

      id = R.id.panelTwelve;
      FrameLayout panelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (panelTwelve == null) {
        break missingId;
      }

      id = R.id.panelThirteen;
      FrameLayout panelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (panelThirteen == null) {
        break missingId;
      }

      id = R.id.panelFourteen;
      FrameLayout panelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (panelFourteen == null) {
        break missingId;
      }

      id = R.id.panelFifteen;
      FrameLayout panelFifteen = ViewBindings.findChildViewById(rootView, id);
      if (panelFifteen == null) {
        break missingId;
      }

      id = R.id.panelSixteen;
      FrameLayout panelSixteen = ViewBindings.findChildViewById(rootView, id);
      if (panelSixteen == null) {
        break missingId;
      }

      id = R.id.toolbarBlock;
      View toolbarBlock = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlock == null) {
        break missingId;
      }
      // Like the section and row views, the toolbar block is stored only through its wrapper
      // binding.
      ImageRowBinding binding_toolbarBlock = ImageRowBinding.bind(toolbarBlock);

      id = R.id.contentScroll;
      // The scroll view is found under rootView like every other view, so it can sit at any depth
      // inside the MotionLayout.
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.middleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, so
      // swapping two DashboardBinding or FrameLayout arguments would still compile but put the
      // wrong view in a field. The MotionLayout cast runs only after every lookup has passed.
      return new DetailScreenBinding2((MotionLayout) rootView, binding_headerSection, binding_titleRow,
          binding_subtitleRow, binding_infoRow, binding_statusRow, binding_actionRow,
          binding_detailSection, binding_summarySection, binding_metaRow, binding_authorRow,
          binding_tagSection, binding_dateRow, binding_sizeRow, binding_noteSection,
          binding_linkRow, binding_footerRow, panelOne, panelTwo, panelThree, panelFour, panelFive,
          panelSix, panelSeven, panelEight, panelNine, panelTen, panelEleven, panelTwelve,
          panelThirteen, panelFourteen, panelFifteen, panelSixteen, binding_toolbarBlock,
          contentScroll, titleText, subtitleText, captionText, topDivider, middleDivider,
          bottomDivider);
    }
    // If panelNine is the first absent id, the eight panels before it were found, id is
    // R.id.panelNine here, and the message ends with :id/panelNine. Any later ids that are also
    // missing, such as toolbarBlock, go unreported until this one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
