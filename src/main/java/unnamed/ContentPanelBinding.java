/*
 * Binds a ConstraintLayout panel to two ConstraintLayouts, two TextViews, six divider views and
 * four included layouts, each include bound in turn by its own binding class. bind looks the views
 * up by id one at a time. A null result breaks to shared code that throws a NullPointerException
 * naming the missing id, while a found include is handed at once to its nested bind, which throws
 * for its own missing children. Only when all fourteen lookups succeed is the root cast and every
 * reference stored in final fields.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentPanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomLayout;

  /**
   * Binding for the included view with id imageShapeItem, built by ImageShapeBinding.bind.
   */
  public final ImageShapeBinding imageShapeItem;

  public final ConstraintLayout linearLayout2;

  public final ShapeTextItemBinding shapeTextItem;

  /**
   * Holds an ImageShapeItemBinding, so the views reached through it are imageShapeLayout,
   * ivShaped, shadowView and shapeImage.
   */
  public final ImageShapeItemBinding shapeTextItem3;

  public final ShapeTextRowBinding shapeTextRow;

  public final TextView tvActionTwo;

  public final TextView tvSubtitle;

  public final View vDividerThree;

  public final View vDividerThiry;

  public final View vDividerTwo;

  public final View vDividerTwoTwo;

  public final View vLoTopDivider;

  public final View vSaBottomDivider;

  private ContentPanelBinding(ConstraintLayout rootView, ConstraintLayout bottomLayout,
      ImageShapeBinding imageShapeItem, ConstraintLayout linearLayout2,
      ShapeTextItemBinding shapeTextItem, ImageShapeItemBinding shapeTextItem3,
      ShapeTextRowBinding shapeTextRow, TextView tvActionTwo, TextView tvSubtitle,
      View vDividerThree, View vDividerThiry, View vDividerTwo, View vDividerTwoTwo,
      View vLoTopDivider, View vSaBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.imageShapeItem = imageShapeItem;
    this.linearLayout2 = linearLayout2;
    this.shapeTextItem = shapeTextItem;
    this.shapeTextItem3 = shapeTextItem3;
    this.shapeTextRow = shapeTextRow;
    this.tvActionTwo = tvActionTwo;
    this.tvSubtitle = tvSubtitle;
    this.vDividerThree = vDividerThree;
    this.vDividerThiry = vDividerThiry;
    this.vDividerTwo = vDividerTwo;
    this.vDividerTwoTwo = vDividerTwoTwo;
    this.vLoTopDivider = vLoTopDivider;
    this.vSaBottomDivider = vSaBottomDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentPanelBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup so that, after a break, id names the first view not
    // found.
    missingId: {
      id = R.id.shapeTextItem;
      View shapeTextItem = ViewBindings.findChildViewById(rootView, id);
      if (shapeTextItem == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a missing child inside this include
      // raises that binding's exception even if views looked up after it are also absent.
      ShapeTextItemBinding shapeTextItemBinding = ShapeTextItemBinding.bind(shapeTextItem);

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.imageShapeItem;
      View imageShapeItem = ViewBindings.findChildViewById(rootView, id);
      if (imageShapeItem == null) {
        break missingId;
      }
      ImageShapeBinding imageShapeItemBinding = ImageShapeBinding.bind(imageShapeItem);

      id = R.id.shapeTextItem3;
      View shapeTextItem3 = ViewBindings.findChildViewById(rootView, id);
      if (shapeTextItem3 == null) {
        break missingId;
      }
      // shapeTextItem3 is bound as an ImageShapeItemBinding, so the view found here must hold
      // contentLayout, ivShaped, shapeView and vVOverlay children, or that bind throws.
      ImageShapeItemBinding shapeTextItem3Binding = ImageShapeItemBinding.bind(shapeTextItem3);

      id = R.id.shapeTextRow;
      View shapeTextRow = ViewBindings.findChildViewById(rootView, id);
      if (shapeTextRow == null) {
        break missingId;
      }
      ShapeTextRowBinding shapeTextRowBinding = ShapeTextRowBinding.bind(shapeTextRow);

      id = R.id.tvActionTwo;
      TextView tvActionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionTwo == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.vDividerThree;
      View vDividerThree = ViewBindings.findChildViewById(rootView, id);
      if (vDividerThree == null) {
        break missingId;
      }

      id = R.id.vDividerThiry;
      View vDividerThiry = ViewBindings.findChildViewById(rootView, id);
      if (vDividerThiry == null) {
        break missingId;
      }

      id = R.id.vDividerTwo;
      View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwo == null) {
        break missingId;
      }

      id = R.id.vDividerTwoTwo;
      View vDividerTwoTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwoTwo == null) {
        break missingId;
      }

      id = R.id.vLoTopDivider;
      View vLoTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vLoTopDivider == null) {
        break missingId;
      }

      id = R.id.vSaBottomDivider;
      View vSaBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSaBottomDivider == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have passed.
      return new ContentPanelBinding((ConstraintLayout) rootView, bottomLayout,
          imageShapeItemBinding, linearLayout2, shapeTextItemBinding, shapeTextItem3Binding,
          shapeTextRowBinding, tvActionTwo, tvSubtitle, vDividerThree, vDividerThiry, vDividerTwo,
          vDividerTwoTwo, vLoTopDivider, vSaBottomDivider);
    }
    // Example: with shapeTextItem and bottom_layout present but linearLayout2 absent, id is
    // R.id.linearLayout2 and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
