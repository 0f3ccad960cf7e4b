/*
 * Wraps one inflated action row, whose root is itself the shaped view, and exposes its label and
 * background; bind is the only way in and either fills every field or throws.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

/**
 * Binding for R.layout.action_row: a shaped action button with its label and background view, as
 * the measurement result footer uses it twice.
 */
public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vBackground;

  private ActionRowBinding(@NonNull ShapeOfView rootView, @NonNull TextView tvName,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // id is kept outside the labeled block so that a break carries the id of whichever lookup came
    // back null to the message below.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }
      // A root that is not a ShapeOfView fails here with ClassCastException, not with the
      // missing-view exception.
      return new ActionRowBinding((ShapeOfView) rootView, tvName, vBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
