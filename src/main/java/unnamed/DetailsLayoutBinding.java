/*
 * Collects references to a details layout rooted at a ConstraintLayout: seven layout areas, seven
 * TextViews and three divider Views. bind looks up each child by id in a fixed nested order and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first missing id. One area, sideArea, is not looked up at all but is the root
 * itself, so the binding holds the root under two fields. There are no getters besides getRoot, so
 * callers use the public fields.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout titleArea;

  @NonNull
  public final ConstraintLayout subtitleArea;

  @NonNull
  public final ConstraintLayout bodyArea;

  @NonNull
  public final ConstraintLayout footerArea;

  /**
   * Always the same object that getRoot returns. Changing sideArea's padding, children or
   * visibility changes the root layout.
   */
  @NonNull
  public final ConstraintLayout sideArea;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView sideText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  private DetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topBar, @NonNull ConstraintLayout titleArea,
      @NonNull ConstraintLayout subtitleArea, @NonNull ConstraintLayout bodyArea,
      @NonNull ConstraintLayout footerArea, @NonNull ConstraintLayout sideArea,
      @NonNull ConstraintLayout bottomArea, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView bodyText, @NonNull TextView footerText,
      @NonNull TextView sideText, @NonNull TextView captionText, @NonNull TextView badgeText,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.titleArea = titleArea;
    this.subtitleArea = subtitleArea;
    this.bodyArea = bodyArea;
    this.footerArea = footerArea;
    this.sideArea = sideArea;
    this.bottomArea = bottomArea;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.sideText = sideText;
    this.captionText = captionText;
    this.badgeText = badgeText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    // Each if only nests the next step. A null at any depth drops straight out of this labeled
    // block and leaves id at the value set just before that lookup.
    missingId: {
      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
      if (topBar != null) {
        id = R.id.title_area;
        ConstraintLayout titleArea = ViewBindings.findChildViewById(rootView, R.id.title_area);
        if (titleArea != null) {
          id = R.id.subtitle_area;
          ConstraintLayout subtitleArea = ViewBindings.findChildViewById(rootView, R.id.subtitle_area);
          if (subtitleArea != null) {
            id = R.id.body_area;
            ConstraintLayout bodyArea = ViewBindings.findChildViewById(rootView, R.id.body_area);
            if (bodyArea != null) {
              id = R.id.footer_area;
              ConstraintLayout footerArea = ViewBindings.findChildViewById(rootView, R.id.footer_area);
              if (footerArea != null) {
                // The root layout itself is also exposed as sideArea.
                ConstraintLayout sideArea = (ConstraintLayout) rootView;
                // sideArea needs no lookup, so id is never set for it and it can never be the id
                // named in the failure message. The cast just above throws ClassCastException for
                // a non-ConstraintLayout root before bottom_area is searched.
                id = R.id.bottom_area;
                ConstraintLayout bottomArea = ViewBindings.findChildViewById(rootView, R.id.bottom_area);
                if (bottomArea != null) {
                  id = R.id.title_text;
                  TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
                  if (titleText != null) {
                    id = R.id.subtitle_text;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
                    if (subtitleText != null) {
                      id = R.id.body_text;
                      TextView bodyText = ViewBindings.findChildViewById(rootView, R.id.body_text);
                      if (bodyText != null) {
                        id = R.id.footer_text;
                        TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
                        if (footerText != null) {
                          id = R.id.side_text;
                          TextView sideText = ViewBindings.findChildViewById(rootView, R.id.side_text);
                          if (sideText != null) {
                            id = R.id.caption_text;
                            TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text);
                            if (captionText != null) {
                              id = R.id.badge_text;
                              TextView badgeText = ViewBindings.findChildViewById(rootView, R.id.badge_text);
                              if (badgeText != null) {
                                id = R.id.divider_one;
                                View dividerOne = ViewBindings.findChildViewById(rootView, R.id.divider_one);
                                if (dividerOne != null) {
                                  id = R.id.divider_two;
                                  View dividerTwo = ViewBindings.findChildViewById(rootView, R.id.divider_two);
                                  if (dividerTwo != null) {
                                    // The third divider is searched under R.id.divider. If several
                                    // children contain a view with that id, findChildViewById
                                    // returns the one inside the earliest child.
                                    id = R.id.divider;
                                    View dividerThree = ViewBindings.findChildViewById(rootView, R.id.divider);
                                    if (dividerThree != null) {
                                      // The root goes in twice, once as rootView and again through
                                      // sideArea. The eighteen parameters use only three types, so
                                      // a misordered pair would still compile; keep the order
                                      // matching the constructor.
                                      return new DetailsLayoutBinding((ConstraintLayout) rootView,
                                          topBar, titleArea, subtitleArea, bodyArea, footerArea,
                                          sideArea, bottomArea, titleText, subtitleText, bodyText,
                                          footerText, sideText, captionText, badgeText, dividerOne,
                                          dividerTwo, dividerThree);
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
                }
              }
            }
          }
        }
      }
    }
    // Example: if subtitle_text is missing, the six searched areas and title_text were found. id
    // is R.id.subtitle_text on exit, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
