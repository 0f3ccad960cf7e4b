/*
 * Turns the detail_sheet layout, rooted in a MotionLayout, into typed fields through the same
 * inflate-then-bind path as the detail screen binding, with a smaller set of views. That set is
 * four DashboardBinding rows, four FrameLayout panels, an ImageRowBinding toolbar block, a scroll
 * view, three TextViews and three divider views. bind walks these sixteen ids in order and stops
 * at the first one not found, reporting its resource name, so a returned instance has every field
 * set.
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

public final class DetailSheetBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * These four rows hold DashboardBinding wrappers, built during bind from the views found under
   * the matching ids.
   */
  @NonNull
  public final DashboardBinding firstRow;

  @NonNull
  public final DashboardBinding secondRow;

  @NonNull
  public final DashboardBinding thirdRow;

  @NonNull
  public final DashboardBinding fourthRow;

  /**
   * The panels are plain FrameLayout references; bind only checks that each exists.
   */
  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final FrameLayout centerPanel;

  @NonNull
  public final FrameLayout rightPanel;

  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final ImageRowBinding toolbarBlock;

  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * This field is filled from R.id.sheetTitleText, not R.id.titleText, so an error for this view
   * names sheetTitleText rather than the field name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * This field is filled from R.id.sheetSubtitleText; a lookup under the field's own name would
   * miss it.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * The constructor is private, so bind is the only path in, and it calls the constructor only
   * after all sixteen lookups succeed.
   */
  private DetailSheetBinding(@NonNull MotionLayout rootView, @NonNull DashboardBinding firstRow,
      @NonNull DashboardBinding secondRow, @NonNull DashboardBinding thirdRow,
      @NonNull DashboardBinding fourthRow, @NonNull FrameLayout leftPanel,
      @NonNull FrameLayout centerPanel, @NonNull FrameLayout rightPanel,
      @NonNull FrameLayout bottomPanel, @NonNull ImageRowBinding toolbarBlock,
      @NonNull NestedScrollView contentScroll, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.toolbarBlock = toolbarBlock;
    this.contentScroll = contentScroll;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off gives the root parent's layout params, while keeping the
    // return value as the root itself.
    View root = inflater.inflate(R.layout.detail_sheet, parent, false);
    // addView is called on parent here, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below names the first missing view.
    int id;
    // A null lookup leaves this labeled block through break with id still naming the view that
    // failed; the constructor is then never reached.
    missingId: {
      id = R.id.firstRow;
      View firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }
      // The row's own bind runs before the next lookup, so if it throws, the remaining ids go
      // unchecked.
      DashboardBinding binding_firstRow = DashboardBinding.bind(firstRow);

      id = R.id.secondRow;
      View secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }
      DashboardBinding binding_secondRow = DashboardBinding.bind(secondRow);

      id = R.id.thirdRow;
      View thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }
      DashboardBinding binding_thirdRow = DashboardBinding.bind(thirdRow);

      id = R.id.fourthRow;
      View fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }
      DashboardBinding binding_fourthRow = DashboardBinding.bind(fourthRow);

      id = R.id.leftPanel;
      FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.centerPanel;
      FrameLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      FrameLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.toolbarBlock;
      View toolbarBlock = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlock == null) {
        break missingId;
      }
      ImageRowBinding binding_toolbarBlock = ImageRowBinding.bind(toolbarBlock);

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      // The lookup id and the field name differ here: the id is sheetTitleText and the local is
      // titleText.
      id = R.id.sheetTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sheetSubtitleText;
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

      // The root is cast to MotionLayout only after every lookup passes, so a root of another type
      // fails here with a ClassCastException.
      return new DetailSheetBinding((MotionLayout) rootView, binding_firstRow, binding_secondRow,
          binding_thirdRow, binding_fourthRow, leftPanel, centerPanel, rightPanel, bottomPanel,
          binding_toolbarBlock, contentScroll, titleText, subtitleText, captionText, topDivider,
          middleDivider, bottomDivider);
    }
    // If rightPanel is the first absent id, the four rows and two panels were found, id is
    // R.id.rightPanel, and the message ends with :id/rightPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
