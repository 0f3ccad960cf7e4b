/*
 * View binding for a ShapeOfView root holding a text view and an underline view; bind() looks them
 * up in that order and throws a NullPointerException naming the first missing ID, otherwise it
 * returns an immutable holder.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeTextRowBinding2 implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final View divider;

  private ShapeTextRowBinding2(@NonNull ShapeOfView rootView, @NonNull TextView text,
      @NonNull View divider) {
    this.rootView = rootView;
    this.text = text;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeTextRowBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      // The divider field is bound to R.id.text_underline, so a layout that gives this view a
      // divider ID fails here.
      View divider = ViewBindings.findChildViewById(rootView, R.id.text_underline);
      if (divider == null) {
        id = R.id.text_underline;
        break missingId;
      }
      // The ShapeOfView cast happens only after both lookups succeed.
      return new ShapeTextRowBinding2((ShapeOfView) rootView, text, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
