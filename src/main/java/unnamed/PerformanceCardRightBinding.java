/*
 * Ties the performance_card_right layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up the two ShapeOfView children and the label by id, then either
 * returns a binding holding all three or throws. The fields are final and set once by the private
 * constructor, so a binding stays tied to one view tree.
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

/**
 * Binding of the right performance card: the card shape, the arrow background shape and the
 * secondary label (prefix plus destination).
 */
public final class PerformanceCardRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeOfView sovCard;

  @NonNull
  public final ShapeOfView sovArrowBackground;

  @NonNull
  public final TextView secondaryLabel;

  private PerformanceCardRightBinding(@NonNull FrameLayout rootView, @NonNull ShapeOfView sovCard,
      @NonNull ShapeOfView sovArrowBackground, @NonNull TextView secondaryLabel) {
    this.rootView = rootView;
    this.sovCard = sovCard;
    this.sovArrowBackground = sovArrowBackground;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceCardRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params. The root is added by hand
    // afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.performance_card_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceCardRightBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the throw below reports by resource name.
    missingId: {
      id = R.id.sov_card;
      ShapeOfView sovCard = ViewBindings.findChildViewById(rootView, id);
      if (sovCard == null) {
        break missingId;
      }

      id = R.id.sov_arrow_background;
      ShapeOfView sovArrowBackground = ViewBindings.findChildViewById(rootView, id);
      if (sovArrowBackground == null) {
        break missingId;
      }

      id = R.id.secondary_label;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root class fails with
      // ClassCastException.
      return new PerformanceCardRightBinding((FrameLayout) rootView, sovCard, sovArrowBackground,
          secondaryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
