package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

import pl.zalroto.dynoroad.R;

/**
 * Binding of the included search card of ProgressMotionBinding: the card shape (root), the content
 * frame that takes the tile background (flCardContent) and the search input.
 */
public final class StatusPanelBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final FrameLayout flCardContent;

  @NonNull
  public final EditText input;

  private StatusPanelBinding(@NonNull ShapeOfView rootView, @NonNull FrameLayout flCardContent,
      @NonNull EditText input) {
    this.rootView = rootView;
    this.flCardContent = flCardContent;
    this.input = input;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  /**
   * The first missing child throws NullPointerException naming its resource. The root must be a
   * ShapeOfView.
   */
  @NonNull
  public static StatusPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_card_content;
      FrameLayout flCardContent = ViewBindings.findChildViewById(rootView, id);
      if (flCardContent == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new StatusPanelBinding((ShapeOfView) rootView, flCardContent, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
