/*
 * Binds a two-field form whose ConstraintLayout root holds a content layout, a ShapeOfView, two
 * TextInputEditText inputs, two labels and two plain views. bind searches for them in field order
 * and throws a NullPointerException naming the first resource it cannot find. Two fields take ids
 * that differ from their names: secondLabel comes from title_text and bottomDivider from
 * overlay_view, ids that other bindings in this package also look up.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeOfView inputShape;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private DualInputFormBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final ShapeOfView inputShape,
      @NonNull final TextInputEditText firstInput,
      @NonNull final TextInputEditText secondInput, @NonNull final TextView firstLabel,
      @NonNull final TextView secondLabel, @NonNull final View topDivider,
      @NonNull final View bottomDivider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputShape = inputShape;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualInputFormBinding bind(@NonNull final View rootView) {
    int id;
    // Each search sets id first, so a break out of this block leaves the missing view's id for the
    // message. For example, with both inputs present but first_label absent, the error names
    // first_label.
    missingId: {
      id = R.id.content_layout;
      final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.input_shape;
      final ShapeOfView inputShape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (inputShape == null) {
        break missingId;
      }

      id = R.id.first_input;
      // The inputs are cast to TextInputEditText, so a plain EditText under that id would fail the
      // cast with a ClassCastException, not the missing-view error.
      final TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      final TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.first_label;
      final TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // Because the id is title_text, a missing second label is reported as title_text. Renaming
      // the field does not change which view is bound.
      id = R.id.title_text;
      final TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.top_divider;
      final View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The same holds here: the message for a missing bottom divider names overlay_view.
      id = R.id.overlay_view;
      final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Argument order must match the constructor. firstInput and secondInput share a type, so
      // swapping them would compile and bind the wrong field.
      return new DualInputFormBinding((ConstraintLayout) rootView, contentLayout, inputShape,
          firstInput, secondInput, firstLabel, secondLabel, topDivider, bottomDivider);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
