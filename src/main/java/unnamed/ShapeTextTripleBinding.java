/*
 * Binds the shape_text_triple layout to an object with final references to two ShapeOfView shapes
 * and three TextViews, under a FrameLayout root. inflate creates the tree, optionally attaches it,
 * and passes it to bind. bind resolves the children by ID in order and throws with the resource
 * name of the first missing one. Several fields are looked up under IDs whose names differ from
 * the field names.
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

public final class ShapeTextTripleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.secondShape, not an ID named after this field.
   */
  @NonNull
  public final ShapeOfView firstShape;

  /**
   * Looked up under R.id.threeShape.
   */
  @NonNull
  public final ShapeOfView secondShape;

  /**
   * Looked up under R.id.firstText.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Looked up under R.id.secondText.
   */
  @NonNull
  public final TextView secondLabel;

  /**
   * Looked up under R.id.thirdText.
   */
  @NonNull
  public final TextView caption;

  private ShapeTextTripleBinding(@NonNull FrameLayout rootView, @NonNull ShapeOfView firstShape,
      @NonNull ShapeOfView secondShape, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView caption) {
    this.rootView = rootView;
    this.firstShape = firstShape;
    this.secondShape = secondShape;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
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
  public static ShapeTextTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shape_text_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Error messages name IDs, not fields. If R.id.secondShape is absent, the message names
   * secondShape even though the field being filled is firstShape.
   */
  @NonNull
  public static ShapeTextTripleBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the ID of the missing view.
    int id;
    missingId: {
      ShapeOfView firstShape = ViewBindings.findChildViewById(rootView, R.id.secondShape);
      if (firstShape == null) {
        id = R.id.secondShape;
        break missingId;
      }
      ShapeOfView secondShape = ViewBindings.findChildViewById(rootView, R.id.threeShape);
      if (secondShape == null) {
        id = R.id.threeShape;
        break missingId;
      }
      TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstText);
      if (firstLabel == null) {
        id = R.id.firstText;
        break missingId;
      }
      TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondText);
      if (secondLabel == null) {
        id = R.id.secondText;
        break missingId;
      }
      TextView caption = ViewBindings.findChildViewById(rootView, R.id.thirdText);
      if (caption == null) {
        id = R.id.thirdText;
        break missingId;
      }
      // Needs the root to be a FrameLayout, or a ClassCastException is thrown. The cast runs only
      // after all children were found.
      return new ShapeTextTripleBinding((FrameLayout) rootView, firstShape, secondShape, firstLabel,
          secondLabel, caption);
    }
    // getResourceName gives the package:type/entry form, such as one ending in id/thirdText for a
    // missing caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
