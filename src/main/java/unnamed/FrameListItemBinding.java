/*
 * Binds a FrameLayout list-item root to fifteen child views: two ConstraintLayouts, three
 * ImageViews, six TextViews and four plain views. The root itself is exposed again as frameLayout.
 * bind fetches the children by id in the order the fields are declared and stops at the first
 * null, reporting that id through a NullPointerException built from its resource name. All
 * references are final and set once by the private constructor.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Looked up by id bottomLayout, while ContentPanelBinding uses the id bottom_layout for its
   * field of the same name.
   */
  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout colorLayout;

  /**
   * The same object as the root, exposed under a second name.
   */
  public final FrameLayout frameLayout;

  public final ImageView leadIcon;

  public final ImageView moveHandle;

  public final ImageView trailingIcon;

  public final TextView tvButton;

  public final TextView tvNumber;

  public final TextView tvRightSubtitle;

  public final TextView tvRightTitle;

  public final TextView tvTitle;

  public final TextView tvValue;

  public final View vDivBottom;

  public final View vEnd;

  public final View vLineBottom;

  public final View vTopStartLine;

  private FrameListItemBinding(FrameLayout rootView, ConstraintLayout bottomLayout,
      ConstraintLayout colorLayout, FrameLayout frameLayout, ImageView leadIcon,
      ImageView moveHandle, ImageView trailingIcon, TextView tvButton, TextView tvNumber,
      TextView tvRightSubtitle, TextView tvRightTitle, TextView tvTitle, TextView tvValue,
      View vDivBottom, View vEnd, View vLineBottom, View vTopStartLine) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.colorLayout = colorLayout;
    this.frameLayout = frameLayout;
    this.leadIcon = leadIcon;
    this.moveHandle = moveHandle;
    this.trailingIcon = trailingIcon;
    this.tvButton = tvButton;
    this.tvNumber = tvNumber;
    this.tvRightSubtitle = tvRightSubtitle;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.vDivBottom = vDivBottom;
    this.vEnd = vEnd;
    this.vLineBottom = vLineBottom;
    this.vTopStartLine = vTopStartLine;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameListItemBinding bind(View rootView) {
    // Set before each lookup; after a break it still names the view that was not found, which the
    // code after the block reports.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.colorLayout;
      ConstraintLayout colorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      // This cast is not a lookup and runs before the remaining checks, so a root that is not a
      // FrameLayout throws ClassCastException here, ahead of any missing-id error for later views.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.leadIcon;
      ImageView leadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadIcon == null) {
        break missingId;
      }

      id = R.id.moveHandle;
      ImageView moveHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moveHandle == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvRightSubtitle;
      TextView tvRightSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRightTitle;
      TextView tvRightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.vDivBottom;
      View vDivBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDivBottom == null) {
        break missingId;
      }

      id = R.id.vEnd;
      View vEnd = ViewBindings.findChildViewById(rootView, id);
      if (vEnd == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      // vTopStartLine is filled from the view with id vVOverlay, the id the other bindings here
      // use for their overlay and shadow views.
      id = R.id.vVOverlay;
      View vTopStartLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopStartLine == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return non-null; the root is passed twice, as
      // rootView and as frameLayout.
      return new FrameListItemBinding((FrameLayout) rootView, bottomLayout, colorLayout,
          frameLayout, leadIcon, moveHandle, trailingIcon, tvButton, tvNumber, tvRightSubtitle,
          tvRightTitle, tvTitle, tvValue, vDivBottom, vEnd, vLineBottom, vTopStartLine);
    }
    // Example: if every view through tvTitle exists but tvValue does not, id is R.id.tvValue, and
    // getResourceName turns it into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
