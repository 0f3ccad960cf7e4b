/*
 * Binds a layout in which a ShapeOfView root contains another ShapeOfView, eight included overlay
 * sections and one text view. bind looks up the inner shape, then each of the eight included views
 * in turn, binding each through ShapeOverlayBinding as soon as it is found, and finally the label.
 * The private constructor runs only after all ten children are resolved. The first missing id
 * stops binding with a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeSlotsBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  /**
   * The inner ShapeOfView, found by id; the root itself is held in the separate root field.
   */
  @NonNull
  public final ShapeOfView shape;

  /**
   * One of eight nested bindings of the same type, one per included view, in lookup order.
   */
  @NonNull
  public final ShapeOverlayBinding item1;

  @NonNull
  public final ShapeOverlayBinding item2;

  @NonNull
  public final ShapeOverlayBinding item3;

  @NonNull
  public final ShapeOverlayBinding item4;

  @NonNull
  public final ShapeOverlayBinding item5;

  @NonNull
  public final ShapeOverlayBinding item6;

  @NonNull
  public final ShapeOverlayBinding item7;

  @NonNull
  public final ShapeOverlayBinding item8;

  @NonNull
  public final TextView label;

  private ShapeSlotsBinding(@NonNull ShapeOfView root, @NonNull ShapeOfView shape,
      @NonNull ShapeOverlayBinding item1, @NonNull ShapeOverlayBinding item2,
      @NonNull ShapeOverlayBinding item3, @NonNull ShapeOverlayBinding item4,
      @NonNull ShapeOverlayBinding item5, @NonNull ShapeOverlayBinding item6,
      @NonNull ShapeOverlayBinding item7, @NonNull ShapeOverlayBinding item8,
      @NonNull TextView label) {
    this.root = root;
    this.shape = shape;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.label = label;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ShapeSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always gets this layout's root; the flag is applied by
    // hand afterwards.
    View root = inflater.inflate(2131624009, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeSlotsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // id tracks the view being sought so that any break leads to an accurate error message.
    missingId: {
      id = 2131428195;
      ShapeOfView shape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      // Each included view is bound immediately, before the next lookup, so a failure inside
      // ShapeOverlayBinding.bind surfaces ahead of any later missing view.
      id = 2131428198;
      // Kept as a View since only its nested binding is stored.
      View item1;
      item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item1 = ShapeOverlayBinding.bind(item1);

      id = 2131428199;
      View item2;
      item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item2 = ShapeOverlayBinding.bind(item2);

      id = 2131428200;
      View item3;
      item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item3 = ShapeOverlayBinding.bind(item3);

      id = 2131428201;
      View item4;
      item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item4 = ShapeOverlayBinding.bind(item4);

      id = 2131428202;
      View item5;
      item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item5 = ShapeOverlayBinding.bind(item5);

      id = 2131428203;
      View item6;
      item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item6 = ShapeOverlayBinding.bind(item6);

      id = 2131428204;
      View item7;
      item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item7 = ShapeOverlayBinding.bind(item7);

      id = 2131428205;
      View item8;
      item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }
      ShapeOverlayBinding binding_item8 = ShapeOverlayBinding.bind(item8);

      id = 2131428549;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached with the inner shape, all eight nested bindings and the label present; the
      // rootView cast can still throw ClassCastException.
      return new ShapeSlotsBinding((ShapeOfView) rootView, shape, binding_item1, binding_item2,
          binding_item3, binding_item4, binding_item5, binding_item6, binding_item7, binding_item8,
          label);
    }
    // For example, if item1 through item4 are found but item5 is not, id holds item5's id and its
    // resource name becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
