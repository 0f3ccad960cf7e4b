/*
 * Binds the side panel layout. bind looks up each required child under the given root by ID, wraps
 * the toolbar and controls includes in their own ShapeTextBinding, and passes everything to the
 * private constructor. The result holds final references for the screen to fill in, and getRoot
 * returns the root it was bound from. A missing child stops binding with a NullPointerException
 * that names the child's resource.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the included side panel of BlurredPagerBinding (the calibration measurement screen):
 * two shaped buttons (toolbar, controls) and the vehicle values shown during the run (gear ratio,
 * the three tire size parts, weight, wheel).
 */
public final class SidePanelBinding implements ViewBinding {
  /**
   * Kept as a plain View. bind never casts it, so any view type can serve as the panel's root.
   */
  @NonNull
  private final View rootView;

  /**
   * A nested binding for the included toolbar layout, created by ShapeTextBinding.bind on the
   * child that was found.
   */
  @NonNull
  public final ShapeTextBinding toolbar;

  @NonNull
  public final ShapeTextBinding controls;

  @NonNull
  public final TextView gearRatioValue;

  @NonNull
  public final TextView tireFirstValue;

  @NonNull
  public final TextView tireSecondValue;

  @NonNull
  public final TextView tireThirdValue;

  @NonNull
  public final TextView weightValue;

  @NonNull
  public final TextView wheelValue;

  /**
   * Private, so instances come only from bind, which has checked every argument against null.
   */
  private SidePanelBinding(@NonNull View rootView, @NonNull ShapeTextBinding toolbar,
      @NonNull ShapeTextBinding controls, @NonNull TextView gearRatioValue,
      @NonNull TextView tireFirstValue, @NonNull TextView tireSecondValue,
      @NonNull TextView tireThirdValue, @NonNull TextView weightValue,
      @NonNull TextView wheelValue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.controls = controls;
    this.gearRatioValue = gearRatioValue;
    this.tireFirstValue = tireFirstValue;
    this.tireSecondValue = tireSecondValue;
    this.tireThirdValue = tireThirdValue;
    this.weightValue = weightValue;
    this.wheelValue = wheelValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SidePanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Every path that finds all eight views returns inside this block. The code after it therefore
    // runs only after a break, with id set to the view that was missing.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ShapeTextBinding.bind checks the include's own children and may throw for them before the
      // remaining views here are checked.
      ShapeTextBinding binding_toolbar = ShapeTextBinding.bind(toolbar);

      id = R.id.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      ShapeTextBinding binding_controls = ShapeTextBinding.bind(controls);

      id = R.id.gear_ratio_value;
      TextView gearRatioValue = ViewBindings.findChildViewById(rootView, id);
      if (gearRatioValue == null) {
        break missingId;
      }

      id = R.id.tire_first_value;
      TextView tireFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (tireFirstValue == null) {
        break missingId;
      }

      id = R.id.tire_second_value;
      TextView tireSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (tireSecondValue == null) {
        break missingId;
      }

      id = R.id.tire_third_value;
      TextView tireThirdValue = ViewBindings.findChildViewById(rootView, id);
      if (tireThirdValue == null) {
        break missingId;
      }

      id = R.id.weight_value;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      id = R.id.wheel_value;
      TextView wheelValue = ViewBindings.findChildViewById(rootView, id);
      if (wheelValue == null) {
        break missingId;
      }

      return new SidePanelBinding(rootView, binding_toolbar, binding_controls, gearRatioValue,
          tireFirstValue, tireSecondValue, tireThirdValue, weightValue, wheelValue);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The checks
    // run in field order, so with several views missing the message names the first one, for
    // example toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
