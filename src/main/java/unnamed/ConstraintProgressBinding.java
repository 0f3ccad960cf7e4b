/*
 * Gives typed access to a ShapeOfView-rooted layout holding four ConstraintLayouts, a
 * CircularProgressView, an ImageView, two TextViews and one plain View. Views reach bind either
 * from the inflate overloads or from a caller that already has the root. bind resolves all nine
 * children in order and builds the binding only when none is missing, and the fields are final and
 * set once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintProgressBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final ConstraintLayout constraintSet1;

  @NonNull
  public final ConstraintLayout constraintSet2;

  @NonNull
  public final ConstraintLayout constraintSet3;

  @NonNull
  public final ConstraintLayout constraintSet4;

  @NonNull
  public final CircularProgressView pgProgress;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, because bind looks it up without a cast, so any widget type under that id
   * is accepted.
   */
  @NonNull
  public final View tvVertical;

  private ConstraintProgressBinding(@NonNull ShapeOfView root,
      @NonNull ConstraintLayout constraintSet1, @NonNull ConstraintLayout constraintSet2,
      @NonNull ConstraintLayout constraintSet3, @NonNull ConstraintLayout constraintSet4,
      @NonNull CircularProgressView pgProgress, @NonNull ImageView image,
      @NonNull TextView tvCaption, @NonNull TextView tvTitle, @NonNull View tvVertical) {
    this.root = root;
    this.constraintSet1 = constraintSet1;
    this.constraintSet2 = constraintSet2;
    this.constraintSet3 = constraintSet3;
    this.constraintSet4 = constraintSet4;
    this.pgProgress = pgProgress;
    this.image = image;
    this.tvCaption = tvCaption;
    this.tvTitle = tvTitle;
    this.tvVertical = tvVertical;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches by hand when asked. With attachToParent true, a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ConstraintProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintProgressBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on failure, it identifies the missing view rather than
    // the last successful one.
    int id;
    // Lookups run in a fixed order and stop at the first null. If constraintSet3 is absent, the
    // last six lookups and the constructor never run, and the error names that id.
    missingId: {
      id = 2131427499;
      ConstraintLayout constraintSet1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintSet1 == null) {
        break missingId;
      }

      id = 2131427553;
      ConstraintLayout constraintSet2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintSet2 == null) {
        break missingId;
      }

      id = 2131427623;
      ConstraintLayout constraintSet3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintSet3 == null) {
        break missingId;
      }

      id = 2131427629;
      ConstraintLayout constraintSet4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintSet4 == null) {
        break missingId;
      }

      id = 2131427690;
      CircularProgressView pgProgress = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = 2131427908;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428449;
      TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = 2131428498;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131428634;
      // No cast here, unlike the other lookups, so only a missing view can stop this step.
      View tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      // The cast to ShapeOfView throws ClassCastException if bind is handed a root of another
      // type.
      return new ConstraintProgressBinding((ShapeOfView) rootView, constraintSet1, constraintSet2,
          constraintSet3, constraintSet4, pgProgress, image, tvCaption, tvTitle, tvVertical);
    }
    // Resolving the name can itself throw Resources.NotFoundException when id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
