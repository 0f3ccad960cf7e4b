/*
 * View binding for the marquee_switcher layout, whose root is a FrameLayout. inflate() inflates
 * the layout and passes the root to bind(); bind() looks up twenty required children one after
 * another, in the same order as the constructor's parameters, and stops at the first one that is
 * absent. The resulting holder exposes each child as a public final field, so screens reach the
 * marquees, shapes, guidelines and the switcher without their own lookups. Removing or renaming
 * any of these IDs in the layout makes bind() throw, naming that ID.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.github.florent37.shapeofview.ShapeOfView;
import com.shacharsoftware.rtlmarqueeview.RtlMarqueeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MarqueeSwitcherBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot().
   */
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final RtlMarqueeView titleMarquee;

  @NonNull
  public final RtlMarqueeView subtitleMarquee;

  @NonNull
  public final RtlMarqueeView footerMarquee;

  @NonNull
  public final RtlMarqueeView extraMarquee;

  @NonNull
  public final ShapeOfView thumbShape;

  @NonNull
  public final ShapeOfView iconShape;

  @NonNull
  public final ShapeOfView badgeShape;

  @NonNull
  public final ShapeOfView frameShape;

  @NonNull
  public final View leftPanel;

  @NonNull
  public final View rightPanel;

  @NonNull
  public final ViewSwitcher switcher;

  /**
   * Private, so instances come only from bind(), which has checked every argument for null; the
   * fields take the arguments one for one in the same order.
   */
  private MarqueeSwitcherBinding(@NonNull FrameLayout rootFrame,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull FrameLayout frame, @NonNull Guideline guideline, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull Guideline midGuideline, @NonNull View leftDivider,
      @NonNull View rightDivider, @NonNull RtlMarqueeView titleMarquee,
      @NonNull RtlMarqueeView subtitleMarquee, @NonNull RtlMarqueeView footerMarquee,
      @NonNull RtlMarqueeView extraMarquee, @NonNull ShapeOfView thumbShape,
      @NonNull ShapeOfView iconShape, @NonNull ShapeOfView badgeShape,
      @NonNull ShapeOfView frameShape, @NonNull View leftPanel, @NonNull View rightPanel,
      @NonNull ViewSwitcher switcher) {
    this.rootFrame = rootFrame;
    this.contentLayout = contentLayout;
    this.bodyLayout = bodyLayout;
    this.frame = frame;
    this.guideline = guideline;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.midGuideline = midGuideline;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.titleMarquee = titleMarquee;
    this.subtitleMarquee = subtitleMarquee;
    this.footerMarquee = footerMarquee;
    this.extraMarquee = extraMarquee;
    this.thumbShape = thumbShape;
    this.iconShape = iconShape;
    this.badgeShape = badgeShape;
    this.frameShape = frameShape;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static MarqueeSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root itself; when attachToParent is
    // true it is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.marquee_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeSwitcherBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById is generic, so the declared type here must match the view in the layout;
      // a mismatch shows up as ClassCastException at this assignment, not as the missing-ID
      // exception.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, R.id.body_layout);
      if (bodyLayout == null) {
        id = R.id.body_layout;
        break missingId;
      }
      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        id = R.id.frame;
        break missingId;
      }
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }
      // This ID is camel-case topDivider, unlike the snake-case IDs around it, and must match the
      // layout exactly.
      View topDivider = ViewBindings.findChildViewById(rootView, R.id.topDivider);
      if (topDivider == null) {
        id = R.id.topDivider;
        break missingId;
      }
      // The field named bottomDivider is bound to R.id.lower_divider, so the layout ID and the
      // field name differ.
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.lower_divider);
      if (bottomDivider == null) {
        id = R.id.lower_divider;
        break missingId;
      }
      Guideline midGuideline = ViewBindings.findChildViewById(rootView, R.id.mid_guideline);
      if (midGuideline == null) {
        id = R.id.mid_guideline;
        break missingId;
      }
      View leftDivider = ViewBindings.findChildViewById(rootView, R.id.leftDivider);
      if (leftDivider == null) {
        id = R.id.leftDivider;
        break missingId;
      }
      View rightDivider = ViewBindings.findChildViewById(rootView, R.id.right_divider);
      if (rightDivider == null) {
        id = R.id.right_divider;
        break missingId;
      }
      // The four RtlMarqueeView children come next; a missing title_marquee, for example, leaves
      // the block here and skips the remaining ten lookups, and the message reads Missing required
      // view with ID: followed by the name from getResourceName.
      RtlMarqueeView titleMarquee = ViewBindings.findChildViewById(rootView, R.id.title_marquee);
      if (titleMarquee == null) {
        id = R.id.title_marquee;
        break missingId;
      }
      RtlMarqueeView subtitleMarquee = ViewBindings.findChildViewById(rootView, R.id.subtitle_marquee);
      if (subtitleMarquee == null) {
        id = R.id.subtitle_marquee;
        break missingId;
      }
      RtlMarqueeView footerMarquee = ViewBindings.findChildViewById(rootView, R.id.footer_marquee);
      if (footerMarquee == null) {
        id = R.id.footer_marquee;
        break missingId;
      }
      RtlMarqueeView extraMarquee = ViewBindings.findChildViewById(rootView, R.id.extra_marquee);
      if (extraMarquee == null) {
        id = R.id.extra_marquee;
        break missingId;
      }
      ShapeOfView thumbShape = ViewBindings.findChildViewById(rootView, R.id.thumb_shape);
      if (thumbShape == null) {
        id = R.id.thumb_shape;
        break missingId;
      }
      ShapeOfView iconShape = ViewBindings.findChildViewById(rootView, R.id.icon_shape);
      if (iconShape == null) {
        id = R.id.icon_shape;
        break missingId;
      }
      ShapeOfView badgeShape = ViewBindings.findChildViewById(rootView, R.id.badge_shape);
      if (badgeShape == null) {
        id = R.id.badge_shape;
        break missingId;
      }
      ShapeOfView frameShape = ViewBindings.findChildViewById(rootView, R.id.frame_shape);
      if (frameShape == null) {
        id = R.id.frame_shape;
        break missingId;
      }
      View leftPanel = ViewBindings.findChildViewById(rootView, R.id.left_panel);
      if (leftPanel == null) {
        id = R.id.left_panel;
        break missingId;
      }
      View rightPanel = ViewBindings.findChildViewById(rootView, R.id.right_panel);
      if (rightPanel == null) {
        id = R.id.right_panel;
        break missingId;
      }
      // Last lookup: the switcher is checked only once all nineteen earlier children have been
      // found.
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, R.id.switcher);
      if (switcher == null) {
        id = R.id.switcher;
        break missingId;
      }
      // The root cast comes after every lookup, so a root that is not a FrameLayout shows up only
      // when all children exist, as ClassCastException.
      return new MarqueeSwitcherBinding((FrameLayout) rootView, contentLayout, bodyLayout, frame,
          guideline, topDivider, bottomDivider, midGuideline, leftDivider, rightDivider, titleMarquee,
          subtitleMarquee, footerMarquee, extraMarquee, thumbShape, iconShape, badgeShape, frameShape,
          leftPanel, rightPanel, switcher);
    }
    // Reached only through a break, with id holding the first missing view's ID; getResourceName
    // turns it into a package:type/entry string such as one ending in id/frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
