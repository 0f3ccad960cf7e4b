/*
 * Binds a FrameLayout-rooted card with two ShapeOfView containers and two labels. inflate()
 * creates the layout and calls bind(). bind() finds the four children in order and returns the
 * binding, or it throws a NullPointerException naming the first id it did not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapedCardBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeOfView primaryShape;

  @NonNull
  public final ShapeOfView secondaryShape;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  private ShapedCardBinding2(@NonNull FrameLayout rootView, @NonNull ShapeOfView primaryShape,
      @NonNull ShapeOfView secondaryShape, @NonNull TextView primaryLabel,
      @NonNull TextView secondaryLabel) {
    this.rootView = rootView;
    this.primaryShape = primaryShape;
    this.secondaryShape = secondaryShape;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapedCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind() gets the layout root. attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(2131624054, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapedCardBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. For example, if both shapes are found but the first
    // label is not, the error names that label's id.
    missingId: {
      // These shape ids match the ones MarqueeItemBinding looks up, but the two label ids below
      // differ from its title id.
      id = 2131428191;
      ShapeOfView primaryShape = ViewBindings.findChildViewById(rootView, id);
      if (primaryShape == null) {
        break missingId;
      }

      id = 2131428197;
      ShapeOfView secondaryShape = ViewBindings.findChildViewById(rootView, id);
      if (secondaryShape == null) {
        break missingId;
      }

      id = 2131428530;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = 2131428562;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ShapedCardBinding2((FrameLayout) rootView, primaryShape, secondaryShape,
          primaryLabel, secondaryLabel);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
