/*
 * Wraps a control_panel view tree in an object holding typed, non-null references to its checkbox,
 * seek bar, panels, icons, labels, shapes and dividers, plus a nested binding for its summary
 * sub-layout. inflate builds the tree from the layout resource, attaches it to a parent if asked,
 * and hands the root to bind. bind resolves each child by resource ID in a fixed order. It stops
 * at the first absent one and throws with that ID's resource name. Only when every lookup succeeds
 * does it call the private constructor, whose final references never change afterwards.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

import pl.zalroto.dynoroad.view.CheckBox;

public final class ControlPanelBinding implements ViewBinding {
  /**
   * Outermost view of the bound tree, cast from bind's argument and handed back unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final ConstraintLayout leftPanel;

  /**
   * Looked up under R.id.text4, an ID whose name differs from this field's.
   */
  @NonNull
  public final TextView secondLabel;

  /**
   * Looked up under R.id.firtsImage.
   */
  @NonNull
  public final ImageView firstIcon;

  /**
   * Looked up under R.id.firtsPlayImage.
   */
  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final View edgeDivider;

  /**
   * Looked up under R.id.panelContainer.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Looked up under R.id.fourImage.
   */
  @NonNull
  public final ImageView thirdIcon;

  /**
   * Looked up under R.id.firtsTitle4.
   */
  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final ConstraintLayout footerPanel;

  /**
   * Looked up under R.id.firtsTitle2.
   */
  @NonNull
  public final TextView fifthLabel;

  /**
   * Looked up under R.id.text1.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Looked up under R.id.text6.
   */
  @NonNull
  public final TextView thirdLabel;

  /**
   * Looked up under R.id.panelSecondShape.
   */
  @NonNull
  public final ShapeOfView secondShape;

  /**
   * Looked up under R.id.pulseImage2.
   */
  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ConstraintLayout bodyPanel;

  /**
   * Looked up under R.id.hoursInfo.
   */
  @NonNull
  public final TextView ninthLabel;

  /**
   * Looked up under R.id.firtsTitle3.
   */
  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Looked up under R.id.hoursImage2.
   */
  @NonNull
  public final ImageView fourthIcon;

  /**
   * Looked up under R.id.firtsTitle5.
   */
  @NonNull
  public final TextView eighthLabel;

  /**
   * Looked up under R.id.pulse2Image2.
   */
  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ConstraintLayout rightPanel;

  /**
   * Looked up under R.id.panelTitle.
   */
  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Looked up under R.id.panelFirstShape.
   */
  @NonNull
  public final ShapeOfView firstShape;

  @NonNull
  public final View middleDivider;

  /**
   * Holds the binding that ShapeTextBinding.bind made over the R.id.panelSummary view, not that
   * view itself.
   */
  @NonNull
  public final ShapeTextBinding summary;

  /**
   * Only bind calls this, after every lookup returned a view. The parameter order differs from the
   * field order, so a new view must take the same position here and in bind's call. Otherwise two
   * same-typed arguments, such as TextViews, would compile and be stored in each other's fields.
   */
  private ControlPanelBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout headerPanel, @NonNull ConstraintLayout bodyPanel,
      @NonNull ConstraintLayout footerPanel, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull FrameLayout container,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon,
      @NonNull SeekBar seekBar, @NonNull ShapeOfView firstShape, @NonNull ShapeOfView secondShape,
      @NonNull ShapeTextBinding summary, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel,
      @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider, @NonNull View edgeDivider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.headerPanel = headerPanel;
    this.bodyPanel = bodyPanel;
    this.footerPanel = footerPanel;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seekBar = seekBar;
    this.firstShape = firstShape;
    this.secondShape = secondShape;
    this.summary = summary;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.edgeDivider = edgeDivider;
  }

  /**
   * Returns the very view passed to bind, so a screen that shows this panel must add this value,
   * not one of its children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent because parent.addView is called on it. With
   * false, parent may be null and the returned root stays detached until the caller adds it.
   */
  @NonNull
  public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false stops the inflater from adding the view itself. A non-null
    // parent still supplies layout parameters for the root, so the root is attached at most once,
    // by the step below.
    View root = inflater.inflate(R.layout.control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which ID is reported. If both R.id.checkBox and R.id.seekBar were
   * absent, the message would name checkBox, the earlier lookup.
   */
  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the ID of the missing view.
    int id;
    // The return at the block's end is the only success exit. The statements after the block run
    // only after a break has set id, which is why Java accepts reading id there.
    missingId: {
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
      if (checkBox == null) {
        id = R.id.checkBox;
        break missingId;
      }
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, R.id.headerPanel);
      if (headerPanel == null) {
        id = R.id.headerPanel;
        break missingId;
      }
      ConstraintLayout bodyPanel = ViewBindings.findChildViewById(rootView, R.id.bodyPanel);
      if (bodyPanel == null) {
        id = R.id.bodyPanel;
        break missingId;
      }
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, R.id.footerPanel);
      if (footerPanel == null) {
        id = R.id.footerPanel;
        break missingId;
      }
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, R.id.leftPanel);
      if (leftPanel == null) {
        id = R.id.leftPanel;
        break missingId;
      }
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, R.id.rightPanel);
      if (rightPanel == null) {
        id = R.id.rightPanel;
        break missingId;
      }
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.panelContainer);
      if (container == null) {
        id = R.id.panelContainer;
        break missingId;
      }
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, R.id.firtsImage);
      if (firstIcon == null) {
        id = R.id.firtsImage;
        break missingId;
      }
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, R.id.firtsPlayImage);
      if (secondIcon == null) {
        id = R.id.firtsPlayImage;
        break missingId;
      }
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, R.id.fourImage);
      if (thirdIcon == null) {
        id = R.id.fourImage;
        break missingId;
      }
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, R.id.hoursImage2);
      if (fourthIcon == null) {
        id = R.id.hoursImage2;
        break missingId;
      }
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, R.id.pulse2Image2);
      if (fifthIcon == null) {
        id = R.id.pulse2Image2;
        break missingId;
      }
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, R.id.pulseImage2);
      if (sixthIcon == null) {
        id = R.id.pulseImage2;
        break missingId;
      }
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
      if (seekBar == null) {
        id = R.id.seekBar;
        break missingId;
      }
      ShapeOfView firstShape = ViewBindings.findChildViewById(rootView, R.id.panelFirstShape);
      if (firstShape == null) {
        id = R.id.panelFirstShape;
        break missingId;
      }
      ShapeOfView secondShape = ViewBindings.findChildViewById(rootView, R.id.panelSecondShape);
      if (secondShape == null) {
        id = R.id.panelSecondShape;
        break missingId;
      }
      // Taken as a plain View because it roots a nested layout, which the next step wraps in its
      // own binding.
      View summary = ViewBindings.findChildViewById(rootView, R.id.panelSummary);
      if (summary == null) {
        id = R.id.panelSummary;
        break missingId;
      }
      // The nested binding is made at once, before the labels are looked up, so any exception from
      // it comes ahead of a report for a later missing ID.
      ShapeTextBinding binding_summary = ShapeTextBinding.bind(summary);
      TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.text1);
      if (firstLabel == null) {
        id = R.id.text1;
        break missingId;
      }
      TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.text4);
      if (secondLabel == null) {
        id = R.id.text4;
        break missingId;
      }
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, R.id.text6);
      if (thirdLabel == null) {
        id = R.id.text6;
        break missingId;
      }
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, R.id.panelTitle);
      if (fourthLabel == null) {
        id = R.id.panelTitle;
        break missingId;
      }
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, R.id.firtsTitle2);
      if (fifthLabel == null) {
        id = R.id.firtsTitle2;
        break missingId;
      }
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, R.id.firtsTitle3);
      if (sixthLabel == null) {
        id = R.id.firtsTitle3;
        break missingId;
      }
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, R.id.firtsTitle4);
      if (seventhLabel == null) {
        id = R.id.firtsTitle4;
        break missingId;
      }
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, R.id.firtsTitle5);
      if (eighthLabel == null) {
        id = R.id.firtsTitle5;
        break missingId;
      }
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, R.id.hoursInfo);
      if (ninthLabel == null) {
        id = R.id.hoursInfo;
        break missingId;
      }
      View topDivider = ViewBindings.findChildViewById(rootView, R.id.topDivider);
      if (topDivider == null) {
        id = R.id.topDivider;
        break missingId;
      }
      View middleDivider = ViewBindings.findChildViewById(rootView, R.id.middleDivider);
      if (middleDivider == null) {
        id = R.id.middleDivider;
        break missingId;
      }
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottomDivider);
      if (bottomDivider == null) {
        id = R.id.bottomDivider;
        break missingId;
      }
      View edgeDivider = ViewBindings.findChildViewById(rootView, R.id.edgeDivider);
      if (edgeDivider == null) {
        id = R.id.edgeDivider;
        break missingId;
      }
      // Needs the root to be a ConstraintLayout, or a ClassCastException is thrown. The cast runs
      // only after every child was found, so a missing child is reported before a wrong root type.
      return new ControlPanelBinding((ConstraintLayout) rootView, checkBox, headerPanel, bodyPanel,
          footerPanel, leftPanel, rightPanel, container, firstIcon, secondIcon, thirdIcon,
          fourthIcon, fifthIcon, sixthIcon, seekBar, firstShape, secondShape, binding_summary,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel,
          eighthLabel, ninthLabel, topDivider, middleDivider, bottomDivider, edgeDivider);
    }
    // getResourceName gives the package:type/entry form. For a missing seek bar the message ends
    // in id/seekBar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so a layout lacking a view fails on the
    // first bind, not on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
