/*
 * Wraps the picker_alt_layout layout in a typed holder whose root is a ShapeOfView. It exposes a
 * CustomFontNumberPicker, a ConstraintLayout, two FrameLayouts and three labels. Either inflate
 * overload creates the tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and returns a binding holding them all, or throws naming the first id it could not find.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;

import pl.zalroto.dynoroad.view.CustomFontNumberPicker;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PickerAltLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  /**
   * Filled from the view under R.id.pickerAlt, which is the only lookup id that differs from
   * PickerLayoutBinding.
   */
  @NonNull
  public final CustomFontNumberPicker picker;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView valueLabel;

  /**
   * Private, so the only path to an instance is bind, after every child has been found.
   */
  private PickerAltLayoutBinding(@NonNull ShapeOfView rootView,
      @NonNull CustomFontNumberPicker picker, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.picker = picker;
    this.layout = layout;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root's layout params are not generated
   * from any parent.
   */
  @NonNull
  public static PickerAltLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerAltLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply layout params. The root is
    // added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.picker_alt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerAltLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookups run in this order, so when several ids are missing, the picker id is reported
      // first.
      id = R.id.pickerAlt;
      CustomFontNumberPicker picker = (CustomFontNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.pickerLayout;
      // The cast expects a ConstraintLayout under pickerLayout. A view of another type raises a
      // ClassCastException instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.frame_one;
      FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      FrameLayout frameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      TextView valueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ShapeOfView.
      return new PickerAltLayoutBinding((ShapeOfView) rootView, picker, layout, frameOne, frameTwo,
          titleLabel, subtitleLabel, valueLabel);
    }
    // For example, if the picker, layout and both frames are found but subtitleLabel is absent, id
    // is R.id.subtitleLabel, and its resource name appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
