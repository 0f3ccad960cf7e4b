/*
 * Gives typed access to the views of the manual calibration layout, whose root is a LinearLayout.
 * inflate builds the layout from its resource and hands the root to bind, which looks up each
 * required child by id in a fixed order and stops as soon as one is absent. The constructor is
 * private, so every instance comes from bind and each final field holds a view found under its id.
 * getRoot returns the same root view that bind was given.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the manual calibration page (layout manual_calibration_data): the gear and engine
 * speed fields, which open pickers, and the typed vehicle speed with its unit suffix, each under
 * its label.
 */
public final class ManualCalibrationDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGear;

  @NonNull
  public final TextInputEditText tietGearInput;

  @NonNull
  public final TextView tvEngineSpeed;

  @NonNull
  public final TextInputEditText tietEngineSpeedInput;

  @NonNull
  public final TextView tvVehicleSpeed;

  @NonNull
  public final TextInputLayout tilVehicleSpeed;

  @NonNull
  public final TextInputEditText tietVehicleSpeedInput;

  private ManualCalibrationDataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGear,
      @NonNull TextInputEditText tietGearInput, @NonNull TextView tvEngineSpeed,
      @NonNull TextInputEditText tietEngineSpeedInput, @NonNull TextView tvVehicleSpeed,
      @NonNull TextInputLayout tilVehicleSpeed, @NonNull TextInputEditText tietVehicleSpeedInput) {
    this.rootView = rootView;
    this.tvGear = tvGear;
    this.tietGearInput = tietGearInput;
    this.tvEngineSpeed = tvEngineSpeed;
    this.tietEngineSpeedInput = tietEngineSpeedInput;
    this.tvVehicleSpeed = tvVehicleSpeed;
    this.tilVehicleSpeed = tilVehicleSpeed;
    this.tietVehicleSpeedInput = tietVehicleSpeedInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualCalibrationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater builds layout params from it
    // without adding the view. When attachToParent is true the next line adds the view once, and
    // with a null parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.manual_calibration_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing child throws NullPointerException naming its resource. */
  @NonNull
  public static ManualCalibrationDataBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that succeeds falls through to the return inside the block, so the code after
    // the block runs only after a break, with id holding the view that was missing.
    missingId: {
      id = R.id.tv_gear;
      // findChildViewById searches the root's descendants, not the root itself. A view found under
      // this id but of another class makes the assignment throw ClassCastException instead.
      TextView tvGear = ViewBindings.findChildViewById(rootView, id);
      if (tvGear == null) {
        break missingId;
      }
      id = R.id.tiet_gear_input;
      TextInputEditText tietGearInput = ViewBindings.findChildViewById(rootView, id);
      if (tietGearInput == null) {
        break missingId;
      }
      id = R.id.tv_engine_speed;
      TextView tvEngineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineSpeed == null) {
        break missingId;
      }
      id = R.id.tiet_engine_speed_input;
      TextInputEditText tietEngineSpeedInput = ViewBindings.findChildViewById(rootView, id);
      if (tietEngineSpeedInput == null) {
        break missingId;
      }
      id = R.id.tv_vehicle_speed;
      TextView tvVehicleSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleSpeed == null) {
        break missingId;
      }
      id = R.id.til_vehicle_speed;
      TextInputLayout tilVehicleSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tilVehicleSpeed == null) {
        break missingId;
      }
      id = R.id.tiet_vehicle_speed_input;
      TextInputEditText tietVehicleSpeedInput = ViewBindings.findChildViewById(rootView, id);
      if (tietVehicleSpeedInput == null) {
        break missingId;
      }
      // The root is cast only after all seven lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ManualCalibrationDataBinding((LinearLayout) rootView, tvGear, tietGearInput,
          tvEngineSpeed, tietEngineSpeedInput, tvVehicleSpeed, tilVehicleSpeed,
          tietVehicleSpeedInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
