/*
 * Binds a ConstraintLayout and is reached only through bind(). Unlike the other bindings here it
 * has no inflate(), so it wraps a view that already exists, such as the child that
 * PagerBlurBinding finds under its list id. bind() finds the list, text and divider views, wraps
 * three included sub-layouts with CardSummaryBinding, ShapeTextBinding and ShapeLabelBinding2, and
 * throws a NullPointerException naming the first missing id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardSummaryBinding headerBinding;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ShapeTextBinding toolbarBinding;

  @NonNull
  public final ShapeLabelBinding2 bottomBinding;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View dividerView;

  /**
   * The constructor is private, so every instance comes from bind() with non-null looked-up views.
   */
  private RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardSummaryBinding headerBinding, @NonNull RecyclerView itemList,
      @NonNull ShapeTextBinding toolbarBinding, @NonNull ShapeLabelBinding2 bottomBinding,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.itemList = itemList;
    this.toolbarBinding = toolbarBinding;
    this.bottomBinding = bottomBinding;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. For example, if the header binds but no RecyclerView
    // is found, the error names the list's id, and the later included layouts are never bound.
    missingId: {
      id = 2131427527;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Exceptions from CardSummaryBinding.bind propagate here before the list lookup runs.
      CardSummaryBinding binding_headerBinding = CardSummaryBinding.bind(headerBinding);

      id = 2131428147;
      // A view of another type under this id throws ClassCastException instead of taking the
      // missing-id path.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131428206;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ShapeTextBinding binding_toolbarBinding = ShapeTextBinding.bind(toolbarBinding);

      id = 2131428228;
      View bottomBinding = ViewBindings.findChildViewById(rootView, id);
      if (bottomBinding == null) {
        break missingId;
      }
      ShapeLabelBinding2 binding_bottomBinding = ShapeLabelBinding2.bind(bottomBinding);

      id = 2131428435;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428492;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131428597;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast means that, when PagerBlurBinding calls this method, its included list view
      // must be a ConstraintLayout.
      return new RecyclerListBinding((ConstraintLayout) rootView, binding_headerBinding, itemList,
          binding_toolbarBinding, binding_bottomBinding, titleView, subtitleView, dividerView);
    }
    // Reached only by a break. getResourceName throws Resources.NotFoundException if the id is
    // unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
