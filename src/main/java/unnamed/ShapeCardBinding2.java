/*
 * View binding for a ConstraintLayout-rooted card: bind() takes an already inflated view, finds
 * five required children by ID in constructor order, and either returns an immutable holder for
 * them or throws a NullPointerException naming the first ID it could not find. Here content is a
 * separate ConstraintLayout found under R.id.content, distinct from the root returned by
 * getRoot().
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ShapeOfView shape;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  /**
   * Private; only bind() constructs it, after all lookups succeed.
   */
  private ShapeCardBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout content, @NonNull ShapeOfView shape, @NonNull TextView titleText,
      @NonNull TextView subtitle, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.shape = shape;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShapeCardBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root itself never matches
      // R.id.content even if it carries that ID.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      ShapeOfView shape = ViewBindings.findChildViewById(rootView, R.id.shape);
      if (shape == null) {
        id = R.id.shape;
        break missingId;
      }
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      // The root is cast only after every child is found; a root other than ConstraintLayout fails
      // here with ClassCastException.
      return new ShapeCardBinding2((ConstraintLayout) rootView, content, shape, titleText, subtitle,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
