/*
 * Binds the shaped_card layout, a FrameLayout root holding an image, two ShapeOfView containers
 * and a text view. inflate builds the layout and passes the root to bind. bind finds the four
 * children in order and throws with the resource name of the first one missing.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapedCardBinding implements ViewBinding {
  /**
   * The inflated root, cast to FrameLayout only in bind's return statement.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as the library's ShapeOfView, so a view of another class under either id fails the cast
   * in bind.
   */
  @NonNull
  public final ShapeOfView shapeFirst;

  @NonNull
  public final ShapeOfView shapeSecond;

  @NonNull
  public final TextView textView;

  private ShapedCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull ShapeOfView shapeFirst, @NonNull ShapeOfView shapeSecond,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.shapeFirst = shapeFirst;
    this.shapeSecond = shapeSecond;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so a given parent only sets layout parameters. addView then needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static ShapedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shaped_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapedCardBinding bind(@NonNull View rootView) {
    int id;
    // If image_view is found but shape_first is absent, id holds R.id.shape_first at the break,
    // and the message names it.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shape_first;
      ShapeOfView shapeFirst = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeFirst == null) {
        break missingId;
      }

      id = R.id.shape_second;
      ShapeOfView shapeSecond = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shapeSecond == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all four lookups, so a root of another type fails here
      // rather than at a search.
      return new ShapedCardBinding((FrameLayout) rootView, imageView, shapeFirst, shapeSecond,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
