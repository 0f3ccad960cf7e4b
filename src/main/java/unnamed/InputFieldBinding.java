/*
 * Binds a single input field: a ConstraintLayout root holding a content layout, a ShapeOfView, a
 * TextInputEditText, a hint TextView and an accent view. bind searches for each in that order and
 * throws a NullPointerException naming the first resource not found. hintText and accentView are
 * looked up under title_text and overlay_view, so error messages use those ids.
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

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeOfView inputShape;

  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View accentView;

  private InputFieldBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final ShapeOfView inputShape,
      @NonNull final TextInputEditText inputEdit, @NonNull final TextView hintText,
      @NonNull final View accentView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputShape = inputShape;
    this.inputEdit = inputEdit;
    this.hintText = hintText;
    this.accentView = accentView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull final View rootView) {
    int id;
    // id is overwritten before every search, so after a break it holds the failing id. For
    // example, a layout lacking only input_edit yields a message naming input_edit.
    missingId: {
      id = R.id.content_layout;
      final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.input_shape;
      // ShapeOfView comes from the shapeofview library, and the cast fails with a
      // ClassCastException if the layout puts another view type under input_shape.
      final ShapeOfView inputShape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (inputShape == null) {
        break missingId;
      }

      id = R.id.input_edit;
      final TextInputEditText inputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.title_text;
      final TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      // accentView is kept as a plain View, so this lookup accepts any view type.
      final View accentView = ViewBindings.findChildViewById(rootView, id);
      if (accentView == null) {
        break missingId;
      }

      return new InputFieldBinding((ConstraintLayout) rootView, contentLayout, inputShape,
          inputEdit, hintText, accentView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
