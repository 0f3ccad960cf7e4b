/*
 * Gives typed access to a row whose ConstraintLayout root holds a CheckBox and a TextView label,
 * which bind finds in that order.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.zalroto.dynoroad.view.CheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final TextView labelText;

  private CheckRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CheckBox selectCheckBox, @NonNull final TextView labelText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckRowBinding bind(@NonNull final View rootView) {
    int id;
    // A failed search breaks out with id still holding the id just tried, so the check box is
    // reported first when both views are absent.
    missingId: {
      id = R.id.select_check_box;
      final CheckBox selectCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.label_text;
      final TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root itself is only cast, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view error.
      return new CheckRowBinding((ConstraintLayout) rootView, selectCheckBox, labelText);
    }
    // getResourceName gives the full package:type/entry form of the id, and the message carries
    // that form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
