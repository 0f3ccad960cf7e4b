/*
 * Binds the shape_text_pair layout to an object with final references to its two ShapeOfView
 * shapes and two TextViews, under a FrameLayout root. inflate creates the tree, optionally
 * attaches it, and calls bind. bind resolves the four children by ID in order and throws with the
 * name of the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class ShapeTextPairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeOfView firstShape;

  @NonNull
  public final ShapeOfView secondShape;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Reached only from bind after all four lookups returned views.
   */
  private ShapeTextPairBinding(@NonNull FrameLayout rootView, @NonNull ShapeOfView firstShape,
      @NonNull ShapeOfView secondShape, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.firstShape = firstShape;
    this.secondShape = secondShape;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // getRoot and getRootLayout return the same object, so either may be used to add this view to
    // a parent.
    return rootView;
  }

  /** The root under the name the screens use for it. */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ShapeTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false stops the inflater from attaching the view, so the addView below is the
    // only attach.
    View root = inflater.inflate(R.layout.shape_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run firstShape, secondShape, title, subtitle. If both title and subtitle are absent,
   * only title is named.
   */
  @NonNull
  public static ShapeTextPairBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the ID of the missing view.
    int id;
    missingId: {
      ShapeOfView firstShape = ViewBindings.findChildViewById(rootView, R.id.firstShape);
      if (firstShape == null) {
        id = R.id.firstShape;
        break missingId;
      }
      ShapeOfView secondShape = ViewBindings.findChildViewById(rootView, R.id.secondShape);
      if (secondShape == null) {
        id = R.id.secondShape;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      // Needs the root to be a FrameLayout, or a ClassCastException is thrown.
      return new ShapeTextPairBinding((FrameLayout) rootView, firstShape, secondShape, title,
          subtitle);
    }
    // getResourceName gives the package:type/entry form, such as one ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
