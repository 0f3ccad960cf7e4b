/*
 * Binds a layout holding a CircularProgressView, two included text-input sections, four text views
 * and a ViewFlipper under a ShapeOfView root. bind finds each child in order and turns the two
 * included views into TextInputBinding objects on the spot, and only then builds the binding. The
 * first missing id aborts with a NullPointerException naming that resource. The getter methods
 * return the same objects as some of the public fields, so either route reaches the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressFlipperBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final CircularProgressView progress;

  /**
   * Nested bindings built from the included views, rather than the views themselves.
   */
  @NonNull
  public final TextInputBinding item1;

  @NonNull
  public final TextInputBinding item2;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final ViewFlipper flipper;

  private ProgressFlipperBinding(@NonNull ShapeOfView root,
      @NonNull CircularProgressView progress, @NonNull TextInputBinding item1,
      @NonNull TextInputBinding item2, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull ViewFlipper flipper) {
    this.root = root;
    this.progress = progress;
    this.item1 = item1;
    this.item2 = item2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.flipper = flipper;
  }

  @NonNull
  public CircularProgressView getCpvProgress() {
    return progress;
  }

  /**
   * Returns label1, the same TextView as the public field.
   */
  @NonNull
  public TextView getTvForgotPassword() {
    return label1;
  }

  @NonNull
  public TextView getTvLogin() {
    // Returns label2; label3 and label4 have no getter and are reached only through the fields.
    return label2;
  }

  @NonNull
  public ViewFlipper getVfLoginContainer() {
    return flipper;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ProgressFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root even when a parent is given;
    // bind needs that root.
    View root = inflater.inflate(2131624010, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFlipperBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131427690;
      CircularProgressView progress = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131428344;
      // A plain View because it is handed to TextInputBinding.bind rather than stored.
      View item1;
      item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // The nested bind runs before item2 is looked up, so a failure in it would surface ahead of
      // any later missing view.
      TextInputBinding binding_item1 = TextInputBinding.bind(item1);

      id = 2131428352;
      View item2;
      item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      TextInputBinding binding_item2 = TextInputBinding.bind(item2);

      id = 2131428445;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131428465;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131428489;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131428564;
      TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131428669;
      ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // Every lookup and both nested binds succeeded; the rootView cast fails with
      // ClassCastException if the root is not a ShapeOfView.
      return new ProgressFlipperBinding((ShapeOfView) rootView, progress, binding_item1,
          binding_item2, label1, label2, label3, label4, flipper);
    }
    // For example, with progress found and the first included view missing, id holds the second
    // assigned id and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
