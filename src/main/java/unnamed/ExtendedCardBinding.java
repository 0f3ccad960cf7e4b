/*
 * Wraps a card layout that nests a row layout of its own. bind locates the included row's view by
 * id and immediately binds it through CheckFrameRowBinding. It then finds the card's two frames,
 * image, content container and five text views. Lookups run in a fixed order and stop at the first
 * missing id, which is reported by resource name in a NullPointerException; the private
 * constructor runs only when everything was found. inflate supplies bind with a freshly inflated
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExtendedCardBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  /**
   * A nested binding rather than a view, built from the child found under the include id.
   */
  @NonNull
  public final CheckFrameRowBinding includedItem;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  private ExtendedCardBinding(@NonNull ShapeOfView root, @NonNull CheckFrameRowBinding includedItem,
      @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull ImageView image,
      @NonNull LinearLayout content, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5) {
    this.root = root;
    this.includedItem = includedItem;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.image = image;
    this.content = content;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static ExtendedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root even when a parent is given,
    // which is what bind requires.
    View root = inflater.inflate(2131624015, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedCardBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131427528;
      // Kept as a plain View because it is passed to another binding's bind rather than stored.
      View includedItem;
      includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The nested bind runs before frame1 is looked up, so any failure it raises surfaces ahead
      // of a missing frame1 or any later view.
      CheckFrameRowBinding binding_includedItem = CheckFrameRowBinding.bind(includedItem);

      id = 2131427796;
      FrameLayout frame1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = 2131427820;
      FrameLayout frame2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = 2131427916;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427961;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131428450;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131428462;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131428464;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131428511;
      TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131428549;
      TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // Receives the nested binding, not the raw included view; the rootView cast throws
      // ClassCastException for a root that is not a ShapeOfView.
      return new ExtendedCardBinding((ShapeOfView) rootView, binding_includedItem, frame1, frame2,
          image, content, label1, label2, label3, label4, label5);
    }
    // Reached only through a break; for example, with the included view missing, id is still the
    // first id assigned and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
