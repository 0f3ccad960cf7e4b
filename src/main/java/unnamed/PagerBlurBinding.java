/*
 * Binds a ConstraintLayout-rooted screen with a BlurredView background, a ViewPager, a
 * FrameLayout, a footer container and three included sub-layouts. inflate() creates the layout and
 * calls bind(). bind() looks up children in order, passes included layouts to the
 * RecyclerListBinding, ImageButtonBinding and ShapeTextBinding bind methods, and throws a
 * NullPointerException naming the first missing id. contentLayout is not looked up: it is the root
 * itself, so contentLayout and getRoot() return the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import pl.zalroto.dynoroad.view.BlurredView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerBlurBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurredView blurredBackground;

  /**
   * This field is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerListBinding listBinding;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageButtonBinding overlayBinding;

  @NonNull
  public final ShapeTextBinding toolbarBinding;

  @NonNull
  public final ViewPager pager;

  private PagerBlurBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurredView blurredBackground, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerListBinding listBinding, @NonNull ConstraintLayout footerLayout,
      @NonNull FrameLayout frameContainer, @NonNull ImageButtonBinding overlayBinding,
      @NonNull ShapeTextBinding toolbarBinding, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.blurredBackground = blurredBackground;
    this.contentLayout = contentLayout;
    this.listBinding = listBinding;
    this.footerLayout = footerLayout;
    this.frameContainer = frameContainer;
    this.overlayBinding = overlayBinding;
    this.toolbarBinding = toolbarBinding;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root for bind(). addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131624052, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBlurBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup, which is later turned into the resource name in the
    // error message.
    missingId: {
      id = 2131427445;
      BlurredView blurredBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurredBackground == null) {
        break missingId;
      }

      // No id is set for this step, so it cannot fail through the missing-id path. A root that is
      // not a ConstraintLayout throws ClassCastException here, after only the background lookup
      // has run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131427620;
      View listBinding = ViewBindings.findChildViewById(rootView, id);
      if (listBinding == null) {
        break missingId;
      }
      // RecyclerListBinding.bind uses the included view as its own root and casts it to
      // ConstraintLayout. Its exceptions propagate before the footer lookup runs.
      RecyclerListBinding binding_listBinding = RecyclerListBinding.bind(listBinding);

      id = 2131427642;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131427824;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131427866;
      View overlayBinding = ViewBindings.findChildViewById(rootView, id);
      if (overlayBinding == null) {
        break missingId;
      }
      ImageButtonBinding binding_overlayBinding = ImageButtonBinding.bind(overlayBinding);

      id = 2131428235;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ShapeTextBinding binding_toolbarBinding = ShapeTextBinding.bind(toolbarBinding);

      id = 2131428681;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Casts the root a second time. This cast cannot fail here because the contentLayout cast
      // above already succeeded.
      return new PagerBlurBinding((ConstraintLayout) rootView, blurredBackground, contentLayout,
          binding_listBinding, footerLayout, frameContainer, binding_overlayBinding,
          binding_toolbarBinding, pager);
    }
    // Only the first missing id is reported, because later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
