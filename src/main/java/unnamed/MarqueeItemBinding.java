/*
 * Binds a FrameLayout-rooted item layout that holds an icon, an RtlMarqueeView, two ShapeOfView
 * containers and a title. inflate() creates the layout and delegates to bind(). bind() looks up
 * the five children in order and either builds the binding or throws a NullPointerException naming
 * the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import com.shacharsoftware.rtlmarqueeview.RtlMarqueeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MarqueeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RtlMarqueeView marqueeView;

  @NonNull
  public final ShapeOfView shapeTop;

  @NonNull
  public final ShapeOfView shapeBottom;

  @NonNull
  public final TextView titleView;

  private MarqueeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
      @NonNull RtlMarqueeView marqueeView, @NonNull ShapeOfView shapeTop,
      @NonNull ShapeOfView shapeBottom, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.marqueeView = marqueeView;
    this.shapeTop = shapeTop;
    this.shapeBottom = shapeBottom;
    this.titleView = titleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind() receives the layout root. The view is added to
    // parent afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(2131624053, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, if the icon and marquee are found but
    // the top shape is not, the error names the top shape's id.
    missingId: {
      id = 2131427891;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131428144;
      RtlMarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      // These two shape ids are the same ones ShapedCardBinding2 looks up, so changing either id
      // affects both bindings.
      id = 2131428191;
      ShapeOfView shapeTop = ViewBindings.findChildViewById(rootView, id);
      if (shapeTop == null) {
        break missingId;
      }

      id = 2131428197;
      ShapeOfView shapeBottom = ViewBindings.findChildViewById(rootView, id);
      if (shapeBottom == null) {
        break missingId;
      }

      id = 2131428531;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails with ClassCastException if the
      // root is not a FrameLayout.
      return new MarqueeItemBinding((FrameLayout) rootView, iconView, marqueeView, shapeTop,
          shapeBottom, titleView);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
