/*
 * Ties the performance_selection layout to typed fields. inflate builds the layout and hands the
 * root to bind. bind looks up fourteen views in field order and passes them to the private
 * constructor; if any is absent, no binding is created and bind throws. Fields are final, so a
 * binding stays tied to the single view tree it was built from.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

/**
 * Holds typed references to the views of the performance selection layout: one tile per
 * performance, the custom distance and custom speed inputs, the error text and the start button.
 */
public final class PerformanceSelectionBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. bind casts the passed view to it, so a root of another class fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  /**
   * The first four tiles are the distance choices, from quarter mile through to the custom
   * distance, whose value is typed into customDistanceInput.
   */
  @NonNull
  public final ShapeOfView quarterMileCard;
  @NonNull
  public final ShapeOfView halfMileCard;
  @NonNull
  public final ShapeOfView mileCard;
  @NonNull
  public final ShapeOfView customDistanceCard;
  @NonNull
  public final EditText customDistanceInput;
  /**
   * The speed tiles follow. The custom speed range is entered as a start value and a stop value in
   * two separate inputs.
   */
  @NonNull
  public final ShapeOfView zeroToSixtyKmhCard;
  @NonNull
  public final ShapeOfView zeroToOneHundredKmhCard;
  @NonNull
  public final ShapeOfView oneHundredToTwoHundredKmhCard;
  @NonNull
  public final ShapeOfView customSpeedCard;
  @NonNull
  public final EditText customSpeedStartInput;
  @NonNull
  public final EditText customSpeedStopInput;
  @NonNull
  public final TextView errorText;
  @NonNull
  public final Button startButton;
  @NonNull
  public final TextView vehicleText;
  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field is ever
   * null.
   */
  private PerformanceSelectionBinding(@NonNull LinearLayout rootView, @NonNull ShapeOfView quarterMileCard, @NonNull ShapeOfView halfMileCard, @NonNull ShapeOfView mileCard, @NonNull ShapeOfView customDistanceCard, @NonNull EditText customDistanceInput, @NonNull ShapeOfView zeroToSixtyKmhCard, @NonNull ShapeOfView zeroToOneHundredKmhCard, @NonNull ShapeOfView oneHundredToTwoHundredKmhCard, @NonNull ShapeOfView customSpeedCard, @NonNull EditText customSpeedStartInput, @NonNull EditText customSpeedStopInput, @NonNull TextView errorText, @NonNull Button startButton, @NonNull TextView vehicleText) {
    this.rootView = rootView;
    this.quarterMileCard = quarterMileCard;
    this.halfMileCard = halfMileCard;
    this.mileCard = mileCard;
    this.customDistanceCard = customDistanceCard;
    this.customDistanceInput = customDistanceInput;
    this.zeroToSixtyKmhCard = zeroToSixtyKmhCard;
    this.zeroToOneHundredKmhCard = zeroToOneHundredKmhCard;
    this.oneHundredToTwoHundredKmhCard = oneHundredToTwoHundredKmhCard;
    this.customSpeedCard = customSpeedCard;
    this.customSpeedStartInput = customSpeedStartInput;
    this.customSpeedStopInput = customSpeedStopInput;
    this.errorText = errorText;
    this.startButton = startButton;
    this.vehicleText = vehicleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets parent supply layout params. The root is added
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.performance_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id left at that view's id. The lookups follow field
    // order, so with several views missing, the first one is reported, e.g.
    // performance_quarter_mile_card.
    missingId: {
      id = R.id.performance_quarter_mile_card;
      ShapeOfView quarterMileCard = ViewBindings.findChildViewById(rootView, id);
      if (quarterMileCard == null) {
        break missingId;
      }

      id = R.id.performance_half_mile_card;
      ShapeOfView halfMileCard = ViewBindings.findChildViewById(rootView, id);
      if (halfMileCard == null) {
        break missingId;
      }

      id = R.id.performance_mile_card;
      ShapeOfView mileCard = ViewBindings.findChildViewById(rootView, id);
      if (mileCard == null) {
        break missingId;
      }

      id = R.id.performance_custom_distance_card;
      ShapeOfView customDistanceCard = ViewBindings.findChildViewById(rootView, id);
      if (customDistanceCard == null) {
        break missingId;
      }

      // The inputs are looked up as EditText; a view of another class under that id fails with
      // ClassCastException instead of the missing-view error.
      id = R.id.performance_custom_distance_input;
      EditText customDistanceInput = ViewBindings.findChildViewById(rootView, id);
      if (customDistanceInput == null) {
        break missingId;
      }

      id = R.id.performance_zero_to_sixty_kmh_card;
      ShapeOfView zeroToSixtyKmhCard = ViewBindings.findChildViewById(rootView, id);
      if (zeroToSixtyKmhCard == null) {
        break missingId;
      }

      id = R.id.performance_zero_to_one_hundred_kmh_card;
      ShapeOfView zeroToOneHundredKmhCard = ViewBindings.findChildViewById(rootView, id);
      if (zeroToOneHundredKmhCard == null) {
        break missingId;
      }

      id = R.id.performance_one_hundred_to_two_hundred_kmh_card;
      ShapeOfView oneHundredToTwoHundredKmhCard = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredToTwoHundredKmhCard == null) {
        break missingId;
      }

      id = R.id.performance_custom_speed_card;
      ShapeOfView customSpeedCard = ViewBindings.findChildViewById(rootView, id);
      if (customSpeedCard == null) {
        break missingId;
      }

      // The start and stop inputs are separate lookups, so either can be the one reported missing.
      id = R.id.performance_custom_speed_start_input;
      EditText customSpeedStartInput = ViewBindings.findChildViewById(rootView, id);
      if (customSpeedStartInput == null) {
        break missingId;
      }

      id = R.id.performance_custom_speed_stop_input;
      EditText customSpeedStopInput = ViewBindings.findChildViewById(rootView, id);
      if (customSpeedStopInput == null) {
        break missingId;
      }

      id = R.id.performance_error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.performance_start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // vehicleText is looked up last, so it is named in the error only when every earlier view
      // was found.
      id = R.id.performance_vehicle_text;
      TextView vehicleText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new PerformanceSelectionBinding((LinearLayout) rootView, quarterMileCard, halfMileCard, mileCard, customDistanceCard, customDistanceInput, zeroToSixtyKmhCard, zeroToOneHundredKmhCard, oneHundredToTwoHundredKmhCard, customSpeedCard, customSpeedStartInput, customSpeedStopInput, errorText, startButton, vehicleText);
    }
    // getResourceName gives the package-qualified name of id, which ends the
    // NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
