/*
 * Holds the views of one inflated car list row, looked up by id once in bind so they can be filled
 * without further lookups. The private constructor leaves bind as the only way to build one, and
 * bind checks every lookup before building, so a built binding never holds a null field.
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
 * Binding for the car_model_item row of the car list: the swipeable details container over the delete and edit
 * areas. All looked-up views are required, so bind either returns every field filled or throws.
 */
public final class CarModelItemBinding implements ViewBinding {
  /**
   * The row's root as inflated; getRoot returns it so the list can attach the row.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout clCarDetailsContainer;

  public final ImageView ivBrandLogo;

  public final ImageView ivSyncStatus;

  public final TextView tvBrandModel;

  public final TextView tvDescription;

  public final TextView tvLastMeasurement;

  public final TextView tvMeasurementsCount;

  public final TextView tvRegistrationNumber;

  public final TextView tvTitle;

  public final View vDelete;

  public final View vEdit;

  public final View vSelectable;

  private CarModelItemBinding(FrameLayout rootView, ConstraintLayout clCarDetailsContainer, ImageView ivBrandLogo, ImageView ivSyncStatus, TextView tvBrandModel, TextView tvDescription, TextView tvLastMeasurement, TextView tvMeasurementsCount, TextView tvRegistrationNumber, TextView tvTitle, View vDelete, View vEdit, View vSelectable) {
    this.rootView = rootView;
    this.clCarDetailsContainer = clCarDetailsContainer;
    this.ivBrandLogo = ivBrandLogo;
    this.ivSyncStatus = ivSyncStatus;
    this.tvBrandModel = tvBrandModel;
    this.tvDescription = tvDescription;
    this.tvLastMeasurement = tvLastMeasurement;
    this.tvMeasurementsCount = tvMeasurementsCount;
    this.tvRegistrationNumber = tvRegistrationNumber;
    this.tvTitle = tvTitle;
    this.vDelete = vDelete;
    this.vEdit = vEdit;
    this.vSelectable = vSelectable;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first missing view, whose id is then named in the NullPointerException.
   */
  public static CarModelItemBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Every null check breaks to the same error path below instead of each throwing on its own;
    // the lookups run in field order, so when several views are missing, the first in that order
    // (clCarDetailsContainer before ivBrandLogo, and so on) is the one reported.
    missingId: {
      id = R.id.clCarDetailsContainer;
      // The cast to ConstraintLayout, like the casts below, throws ClassCastException if a view
      // with this id has another type.
      ConstraintLayout clCarDetailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCarDetailsContainer == null) {
        break missingId;
      }

      id = R.id.ivBrandLogo;
      ImageView ivBrandLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.ivSyncStatus;
      ImageView ivSyncStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSyncStatus == null) {
        break missingId;
      }

      id = R.id.tvBrandModel;
      TextView tvBrandModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBrandModel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLastMeasurement;
      TextView tvLastMeasurement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastMeasurement == null) {
        break missingId;
      }

      id = R.id.tvMeasurementsCount;
      TextView tvMeasurementsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementsCount == null) {
        break missingId;
      }

      id = R.id.tvRegistrationNumber;
      TextView tvRegistrationNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDelete;
      // The three plain View lookups need no cast, so any view type with these ids is accepted.
      View vDelete = ViewBindings.findChildViewById(rootView, id);
      if (vDelete == null) {
        break missingId;
      }

      id = R.id.vEdit;
      View vEdit = ViewBindings.findChildViewById(rootView, id);
      if (vEdit == null) {
        break missingId;
      }

      id = R.id.vSelectable;
      View vSelectable = ViewBindings.findChildViewById(rootView, id);
      if (vSelectable == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout only after all children are found, so a wrong root
      // type surfaces as ClassCastException here rather than as a missing view.
      return new CarModelItemBinding((FrameLayout) rootView, clCarDetailsContainer, ivBrandLogo, ivSyncStatus, tvBrandModel, tvDescription, tvLastMeasurement, tvMeasurementsCount, tvRegistrationNumber, tvTitle, vDelete, vEdit, vSelectable);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
