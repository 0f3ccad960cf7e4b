/*
 * Binds a ConstraintLayout root to two TextViews and a divider view found by id. bind checks
 * subtitleText, titleText and topDivider in that order and breaks out at the first null lookup.
 * The code after the block turns the id it still holds into a resource name for the exception
 * message. The root is cast to ConstraintLayout only on success, so a root of another type throws
 * ClassCastException.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextPairBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView subtitleText;

  public final View topDivider;

  public final TextView titleText;

  private ConstraintTextPairBinding(ConstraintLayout rootView, TextView subtitleText,
      View topDivider, TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintTextPairBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ConstraintTextPairBinding((ConstraintLayout) rootView, subtitleText, topDivider,
          titleText);
    }
    // Example: if subtitleText is found but titleText is not, id still holds R.id.titleText and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
