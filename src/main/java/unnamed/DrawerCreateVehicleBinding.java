/*
 * Wraps the drawer_create_vehicle layout. Either inflate method builds the view tree, attaches it
 * to a parent if asked, and hands the root to bind. bind finds the create-vehicle button, throws
 * if it is missing, and stores the FrameLayout root with the button for callers to read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalroto.dynoroad.R;

/**
 * Binding of the drawer panel (layout drawer_create_vehicle) that HomeActivity shows above the
 * vehicles while a vehicle is still to be created; it holds the create-vehicle button.
 */
public final class DrawerCreateVehicleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCreateVehicle;

  private DrawerCreateVehicleBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCreateVehicle) {
    this.rootView = rootView;
    this.btnCreateVehicle = btnCreateVehicle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerCreateVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerCreateVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the view is added by hand below. This way inflate returns
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.drawer_create_vehicle, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerCreateVehicleBinding bind(@NonNull View rootView) {
    int id = R.id.btn_create_vehicle;
    Button btnCreateVehicle = ViewBindings.findChildViewById(rootView, id);
    if (btnCreateVehicle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException here, after the button was found.
    return new DrawerCreateVehicleBinding((FrameLayout) rootView, btnCreateVehicle);
  }
}
