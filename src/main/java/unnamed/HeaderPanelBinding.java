/*
 * Binds a result panel to typed references. bind looks up thirteen required children of the root
 * in a fixed order, wraps the two button views in their own ShapeTextBinding, and passes
 * everything to the private constructor, which only stores it. All lookups share one labeled
 * block, so any missing view ends in the same NullPointerException, built from its resource name.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the included result popup of BlurredPagerBinding (field headerPanel, read by the
 * calibration measurement screen as resultPopup): the power and torque results with their units
 * and rpm, the temperature and pressure of the run, the normalization name with its button, and
 * two shaped buttons (primaryButton, secondaryButton).
 */
public final class HeaderPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed View, so a child of any view type with this id is accepted, and callers get no TextView
   * methods on it.
   */
  @NonNull
  public final View normalizationButton;

  @NonNull
  public final TextView normalizationName;

  @NonNull
  public final TextView powerRpm;

  @NonNull
  public final TextView powerUnit;

  @NonNull
  public final TextView powerValue;

  @NonNull
  public final TextView pressureValue;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final TextView temperatureValue;

  @NonNull
  public final TextView torqueRpm;

  @NonNull
  public final TextView torqueUnit;

  @NonNull
  public final TextView torqueValue;

  /**
   * primaryButton and secondaryButton are bindings, not views; their own views are reached through
   * getRoot or their fields.
   */
  @NonNull
  public final ShapeTextBinding primaryButton;

  @NonNull
  public final ShapeTextBinding secondaryButton;

  /**
   * Thirteen positional arguments, eleven of them TextViews or a View; swapping two of the same
   * type compiles and silently binds the wrong view.
   */
  private HeaderPanelBinding(@NonNull View rootView,
      @NonNull View normalizationButton,
      @NonNull TextView normalizationName,
      @NonNull TextView powerRpm,
      @NonNull TextView powerUnit,
      @NonNull TextView powerValue,
      @NonNull TextView pressureValue,
      @NonNull TextView temperatureUnit,
      @NonNull TextView temperatureValue,
      @NonNull TextView torqueRpm,
      @NonNull TextView torqueUnit,
      @NonNull TextView torqueValue,
      @NonNull ShapeTextBinding primaryButton,
      @NonNull ShapeTextBinding secondaryButton) {
    this.rootView = rootView;
    this.normalizationButton = normalizationButton;
    this.normalizationName = normalizationName;
    this.powerRpm = powerRpm;
    this.powerUnit = powerUnit;
    this.powerValue = powerValue;
    this.pressureValue = pressureValue;
    this.temperatureUnit = temperatureUnit;
    this.temperatureValue = temperatureValue;
    this.torqueRpm = torqueRpm;
    this.torqueUnit = torqueUnit;
    this.torqueValue = torqueValue;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws at the first missing child, and every view found before it is dropped, so no partial
   * binding is ever returned.
   */
  @NonNull
  public static HeaderPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.normalization_button;
      // Found as a plain View, so no cast can fail here. The TextView lookups below throw
      // ClassCastException if a child with that id is some other type.
      View normalizationButton = ViewBindings.findChildViewById(rootView, id);
      if (normalizationButton == null) {
        break missingId;
      }

      id = R.id.normalization_name;
      TextView normalizationName = ViewBindings.findChildViewById(rootView, id);
      if (normalizationName == null) {
        break missingId;
      }

      id = R.id.power_rpm;
      TextView powerRpm = ViewBindings.findChildViewById(rootView, id);
      if (powerRpm == null) {
        break missingId;
      }

      id = R.id.power_unit;
      TextView powerUnit = ViewBindings.findChildViewById(rootView, id);
      if (powerUnit == null) {
        break missingId;
      }

      id = R.id.power_value;
      TextView powerValue = ViewBindings.findChildViewById(rootView, id);
      if (powerValue == null) {
        break missingId;
      }

      // Pressure has only a value view; unlike temperature, no unit view is bound for it.
      id = R.id.pressure_value;
      TextView pressureValue = ViewBindings.findChildViewById(rootView, id);
      if (pressureValue == null) {
        break missingId;
      }

      id = R.id.temperature_unit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      id = R.id.temperature_value;
      TextView temperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (temperatureValue == null) {
        break missingId;
      }

      id = R.id.torque_rpm;
      TextView torqueRpm = ViewBindings.findChildViewById(rootView, id);
      if (torqueRpm == null) {
        break missingId;
      }

      id = R.id.torque_unit;
      TextView torqueUnit = ViewBindings.findChildViewById(rootView, id);
      if (torqueUnit == null) {
        break missingId;
      }

      id = R.id.torque_value;
      TextView torqueValue = ViewBindings.findChildViewById(rootView, id);
      if (torqueValue == null) {
        break missingId;
      }

      id = R.id.primary_button;
      // Looked up as a plain View first, so the null check applies before ShapeTextBinding.bind
      // runs on it.
      View primaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonView == null) {
        break missingId;
      }
      // Any exception from ShapeTextBinding.bind is not caught here and leaves this method
      // unchanged.
      ShapeTextBinding primaryButton = ShapeTextBinding.bind(primaryButtonView);

      id = R.id.secondary_button;
      View secondaryButtonView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonView == null) {
        break missingId;
      }
      // If the secondary button is missing, the primary binding already built is discarded along
      // with everything else.
      ShapeTextBinding secondaryButton = ShapeTextBinding.bind(secondaryButtonView);

      // The argument order must match the constructor's parameter order exactly, since most
      // neighbours share a type.
      return new HeaderPanelBinding(rootView, normalizationButton, normalizationName, powerRpm, powerUnit, powerValue, pressureValue, temperatureUnit, temperatureValue, torqueRpm, torqueUnit, torqueValue, primaryButton, secondaryButton);
    }
    // Reached only by a break, with id set to the missing view; getResourceName turns it into the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
