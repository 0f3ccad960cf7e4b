/*
 * Holds typed references to the views of one measurement item layout, whose root is a FrameLayout.
 * Only bind creates instances: given a root that is already inflated, it looks up each child by id
 * in declaration order. It then either builds the binding with all of them or throws for the first
 * one that is absent. The fields are final and public, so a holder can keep one binding and read
 * the same view references every time it shows a measurement. getRoot returns the root that bind
 * received.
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

/**
 * Binding for the measurement_item row of a measurement list: the swipeable details container with the
 * header, the power, torque, temperature, pressure and max speed values, and the click areas. All
 * looked-up views are required, so bind either returns every field filled or throws.
 */
public final class MeasurementItemBinding implements ViewBinding {
  /**
   * rootView is reached only through getRoot, which narrows its type to FrameLayout. bind casts
   * the given view to that type last.
   */
  private final FrameLayout rootView;

  /**
   * The details container and the header layout are both ConstraintLayout. The lookup does not
   * check that the header sits inside the container, because any descendant of the root matches
   * the id.
   */
  public final ConstraintLayout clMeasurementDetailsContainer;

  public final ConstraintLayout headerLayout;

  public final ImageView ivMaxSpeed;

  public final ImageView ivPressure;

  public final ImageView ivTemperature;

  public final ImageView printIcon;

  public final TextView tvDate;

  public final TextView tvMaxSpeed;

  public final TextView tvMeasurementName;

  public final TextView tvPower;

  public final TextView tvPressure;

  public final TextView tvTemperature;

  public final TextView tvTimestamp;

  public final TextView tvTorque;

  /**
   * The spacers are held as plain View, so a view of any class under their ids is accepted without
   * a cast.
   */
  public final View spacerLeft;

  public final View spacerRight;

  public final View spacerTwo;

  private MeasurementItemBinding(FrameLayout rootView, ConstraintLayout clMeasurementDetailsContainer, ConstraintLayout headerLayout, ImageView ivMaxSpeed, ImageView ivPressure, ImageView ivTemperature, ImageView printIcon, TextView tvDate, TextView tvMaxSpeed, TextView tvMeasurementName, TextView tvPower, TextView tvPressure, TextView tvTemperature, TextView tvTimestamp, TextView tvTorque, View spacerLeft, View spacerRight, View spacerTwo) {
    // The constructor only stores its arguments and does no checks of its own, relying on bind
    // having found each view.
    this.rootView = rootView;
    this.clMeasurementDetailsContainer = clMeasurementDetailsContainer;
    this.headerLayout = headerLayout;
    this.ivMaxSpeed = ivMaxSpeed;
    this.ivPressure = ivPressure;
    this.ivTemperature = ivTemperature;
    this.printIcon = printIcon;
    this.tvDate = tvDate;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMeasurementName = tvMeasurementName;
    this.tvPower = tvPower;
    this.tvPressure = tvPressure;
    this.tvTemperature = tvTemperature;
    this.tvTimestamp = tvTimestamp;
    this.tvTorque = tvTorque;
    this.spacerLeft = spacerLeft;
    this.spacerRight = spacerRight;
    this.spacerTwo = spacerTwo;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first missing view, whose id is then named in the NullPointerException.
   */
  public static MeasurementItemBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      // For example, with tvPower and tvTorque both absent, the message names tvPower because it
      // is looked up first.
      id = R.id.clMeasurementDetailsContainer;
      // Because of the explicit cast, a view found under this id but of another class throws
      // ClassCastException, not the NullPointerException used for absent views.
      ConstraintLayout clMeasurementDetailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMeasurementDetailsContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivMaxSpeed;
      ImageView ivMaxSpeed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMaxSpeed == null) {
        break missingId;
      }

      id = R.id.ivPressure;
      ImageView ivPressure = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPressure == null) {
        break missingId;
      }

      id = R.id.ivTemperature;
      ImageView ivTemperature = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.printIcon;
      ImageView printIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (printIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMaxSpeed;
      TextView tvMaxSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tvMeasurementName;
      TextView tvMeasurementName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementName == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvPressure;
      TextView tvPressure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTorque;
      TextView tvTorque = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTorque == null) {
        break missingId;
      }

      id = R.id.spacerLeft;
      View spacerLeft = ViewBindings.findChildViewById(rootView, id);
      if (spacerLeft == null) {
        break missingId;
      }

      id = R.id.spacerRight;
      View spacerRight = ViewBindings.findChildViewById(rootView, id);
      if (spacerRight == null) {
        break missingId;
      }

      id = R.id.spacerTwo;
      View spacerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spacerTwo == null) {
        break missingId;
      }

      // This line is reached only when every lookup found a view. The root cast comes last, so a
      // root that is not a FrameLayout fails here with ClassCastException after all child checks
      // have passed.
      return new MeasurementItemBinding((FrameLayout) rootView, clMeasurementDetailsContainer, headerLayout, ivMaxSpeed, ivPressure, ivTemperature, printIcon, tvDate, tvMaxSpeed, tvMeasurementName, tvPower, tvPressure, tvTemperature, tvTimestamp, tvTorque, spacerLeft, spacerRight, spacerTwo);
    }
    // The message carries the resource name rather than the number, so the exception names the
    // missing view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
