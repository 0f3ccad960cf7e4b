/*
 * Binds an already inflated detail screen tree to an object with typed references to its numbered
 * text labels, rules, spacer and container. It also holds three nested bindings for the controls,
 * summary and toolbar sub-layouts. bind looks each child up by resource ID and builds each nested
 * binding as soon as its view is found. It throws with the resource name of the first ID that
 * cannot be found. The private constructor runs only after every lookup succeeds, and the
 * references it stores are final.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Outermost view, cast from bind's argument and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that ShapeLabelBinding2.bind made over the R.id.controls view.
   */
  @NonNull
  public final ShapeLabelBinding2 controls;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelTwentyOne;

  @NonNull
  public final View middleRule;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelEighteen;

  @NonNull
  public final TextView labelSixteen;

  @NonNull
  public final TextView labelTen;

  /**
   * Looked up under R.id.text4. Every other label here uses an ID spelled like its field.
   */
  @NonNull
  public final TextView labelFifteen;

  @NonNull
  public final View edgeRule;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelFourteen;

  @NonNull
  public final View topRule;

  @NonNull
  public final TextView labelNineteen;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelSeventeen;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  /**
   * A plain View from R.id.spacer. It is required like the rest, so a layout without it makes bind
   * throw.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final View bottomRule;

  @NonNull
  public final TextView labelSeven;

  /**
   * Holds the binding that ShapeTextBinding.bind made over the R.id.summary view.
   */
  @NonNull
  public final ShapeTextBinding summary;

  @NonNull
  public final TextView labelTwelve;

  /**
   * Holds the binding that RootLayoutBinding.bind made over the R.id.toolbar view.
   */
  @NonNull
  public final RootLayoutBinding toolbar;

  @NonNull
  public final TextView labelTwenty;

  /**
   * The parameters follow neither the field order nor bind's lookup order. bind passes them by
   * position in exactly this sequence, so swapping two TextView arguments would compile and
   * silently store labels in the wrong fields.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLabelBinding2 controls, @NonNull FrameLayout container,
      @NonNull TextView labelNine, @NonNull TextView labelEight, @NonNull TextView labelTwentyOne,
      @NonNull View middleRule, @NonNull TextView labelSix, @NonNull TextView labelEighteen,
      @NonNull TextView labelSixteen, @NonNull TextView labelTen, @NonNull TextView labelFifteen,
      @NonNull View edgeRule, @NonNull TextView labelFive, @NonNull TextView labelEleven,
      @NonNull TextView labelFourteen, @NonNull View topRule, @NonNull TextView labelNineteen,
      @NonNull TextView labelThirteen, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelSeventeen, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull View spacer, @NonNull View bottomRule, @NonNull TextView labelSeven,
      @NonNull ShapeTextBinding summary, @NonNull TextView labelTwelve,
      @NonNull RootLayoutBinding toolbar, @NonNull TextView labelTwenty) {
    this.rootView = rootView;
    this.controls = controls;
    this.container = container;
    this.labelNine = labelNine;
    this.labelEight = labelEight;
    this.labelTwentyOne = labelTwentyOne;
    this.middleRule = middleRule;
    this.labelSix = labelSix;
    this.labelEighteen = labelEighteen;
    this.labelSixteen = labelSixteen;
    this.labelTen = labelTen;
    this.labelFifteen = labelFifteen;
    this.edgeRule = edgeRule;
    this.labelFive = labelFive;
    this.labelEleven = labelEleven;
    this.labelFourteen = labelFourteen;
    this.topRule = topRule;
    this.labelNineteen = labelNineteen;
    this.labelThirteen = labelThirteen;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelSeventeen = labelSeventeen;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.spacer = spacer;
    this.bottomRule = bottomRule;
    this.labelSeven = labelSeven;
    this.summary = summary;
    this.labelTwelve = labelTwelve;
    this.toolbar = toolbar;
    this.labelTwenty = labelTwenty;
  }

  /**
   * Returns the same view that bind received, so whatever hosts this screen must use this value as
   * the content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in this order: controls, container, summary, toolbar, labelOne through
   * labelTwentyOne, then middleRule, edgeRule, topRule, spacer and bottomRule. The first absent ID
   * in that order is the one reported, even when later ones are missing too.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the ID of the missing view.
    int id;
    // Success leaves only through the return at the block's end. Every break sets id first, which
    // lets the code after the block read it.
    missingId: {
      // Found as a plain View because it roots a nested layout; the following step wraps it.
      View controls = ViewBindings.findChildViewById(rootView, R.id.controls);
      if (controls == null) {
        id = R.id.controls;
        break missingId;
      }
      // Built before the container lookup, so an exception from this nested bind comes ahead of
      // any later missing-ID report.
      ShapeLabelBinding2 binding_controls = ShapeLabelBinding2.bind(controls);
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      View summary = ViewBindings.findChildViewById(rootView, R.id.summary);
      if (summary == null) {
        id = R.id.summary;
        break missingId;
      }
      ShapeTextBinding binding_summary = ShapeTextBinding.bind(summary);
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The three nested bindings are all made before any label is looked up. A fault in a
      // sub-layout therefore shows up before a missing label does.
      RootLayoutBinding binding_toolbar = RootLayoutBinding.bind(toolbar);
      TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.labelOne);
      if (labelOne == null) {
        id = R.id.labelOne;
        break missingId;
      }
      TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.labelTwo);
      if (labelTwo == null) {
        id = R.id.labelTwo;
        break missingId;
      }
      TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.labelThree);
      if (labelThree == null) {
        id = R.id.labelThree;
        break missingId;
      }
      TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.labelFour);
      if (labelFour == null) {
        id = R.id.labelFour;
        break missingId;
      }
      TextView labelFive = ViewBindings.findChildViewById(rootView, R.id.labelFive);
      if (labelFive == null) {
        id = R.id.labelFive;
        break missingId;
      }
      TextView labelSix = ViewBindings.findChildViewById(rootView, R.id.labelSix);
      if (labelSix == null) {
        id = R.id.labelSix;
        break missingId;
      }
      TextView labelSeven = ViewBindings.findChildViewById(rootView, R.id.labelSeven);
      if (labelSeven == null) {
        id = R.id.labelSeven;
        break missingId;
      }
      TextView labelEight = ViewBindings.findChildViewById(rootView, R.id.labelEight);
      if (labelEight == null) {
        id = R.id.labelEight;
        break missingId;
      }
      TextView labelNine = ViewBindings.findChildViewById(rootView, R.id.labelNine);
      if (labelNine == null) {
        id = R.id.labelNine;
        break missingId;
      }
      TextView labelTen = ViewBindings.findChildViewById(rootView, R.id.labelTen);
      if (labelTen == null) {
        id = R.id.labelTen;
        break missingId;
      }
      TextView labelEleven = ViewBindings.findChildViewById(rootView, R.id.labelEleven);
      if (labelEleven == null) {
        id = R.id.labelEleven;
        break missingId;
      }
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, R.id.labelTwelve);
      if (labelTwelve == null) {
        id = R.id.labelTwelve;
        break missingId;
      }
      TextView labelThirteen = ViewBindings.findChildViewById(rootView, R.id.labelThirteen);
      if (labelThirteen == null) {
        id = R.id.labelThirteen;
        break missingId;
      }
      TextView labelFourteen = ViewBindings.findChildViewById(rootView, R.id.labelFourteen);
      if (labelFourteen == null) {
        id = R.id.labelFourteen;
        break missingId;
      }
      // The field is labelFifteen, but the ID checked and named in any error is R.id.text4.
      TextView labelFifteen = ViewBindings.findChildViewById(rootView, R.id.text4);
      if (labelFifteen == null) {
        id = R.id.text4;
        break missingId;
      }
      TextView labelSixteen = ViewBindings.findChildViewById(rootView, R.id.labelSixteen);
      if (labelSixteen == null) {
        id = R.id.labelSixteen;
        break missingId;
      }
      TextView labelSeventeen = ViewBindings.findChildViewById(rootView, R.id.labelSeventeen);
      if (labelSeventeen == null) {
        id = R.id.labelSeventeen;
        break missingId;
      }
      TextView labelEighteen = ViewBindings.findChildViewById(rootView, R.id.labelEighteen);
      if (labelEighteen == null) {
        id = R.id.labelEighteen;
        break missingId;
      }
      TextView labelNineteen = ViewBindings.findChildViewById(rootView, R.id.labelNineteen);
      if (labelNineteen == null) {
        id = R.id.labelNineteen;
        break missingId;
      }
      TextView labelTwenty = ViewBindings.findChildViewById(rootView, R.id.labelTwenty);
      if (labelTwenty == null) {
        id = R.id.labelTwenty;
        break missingId;
      }
      TextView labelTwentyOne = ViewBindings.findChildViewById(rootView, R.id.labelTwentyOne);
      if (labelTwentyOne == null) {
        id = R.id.labelTwentyOne;
        break missingId;
      }
      View middleRule = ViewBindings.findChildViewById(rootView, R.id.middleRule);
      if (middleRule == null) {
        id = R.id.middleRule;
        break missingId;
      }
      View edgeRule = ViewBindings.findChildViewById(rootView, R.id.edgeRule);
      if (edgeRule == null) {
        id = R.id.edgeRule;
        break missingId;
      }
      View topRule = ViewBindings.findChildViewById(rootView, R.id.topRule);
      if (topRule == null) {
        id = R.id.topRule;
        break missingId;
      }
      View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        id = R.id.spacer;
        break missingId;
      }
      View bottomRule = ViewBindings.findChildViewById(rootView, R.id.bottomRule);
      if (bottomRule == null) {
        id = R.id.bottomRule;
        break missingId;
      }
      // Needs the root to be a ConstraintLayout, or a ClassCastException is thrown. The cast runs
      // only once every child was found.
      return new DetailScreenBinding((ConstraintLayout) rootView, binding_controls, container,
          labelNine, labelEight, labelTwentyOne, middleRule, labelSix, labelEighteen, labelSixteen,
          labelTen, labelFifteen, edgeRule, labelFive, labelEleven, labelFourteen, topRule,
          labelNineteen, labelThirteen, labelThree, labelFour, labelSeventeen, labelOne, labelTwo,
          spacer, bottomRule, labelSeven, binding_summary, labelTwelve, binding_toolbar, labelTwenty);
    }
    // For a missing labelSeven, the message ends in id/labelSeven, since getResourceName gives the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned as null, so a screen whose layout lacks one of these views fails
    // at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
