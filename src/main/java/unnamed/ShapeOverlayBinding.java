/*
 * Binds a layout whose root is a ShapeOfView holding two plain views, which bind finds under
 * shadow_view and then overlay_view. The first one absent ends bind with a NullPointerException
 * naming its resource.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;

import androidx.annotation.NonNull;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeOverlayBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View overlayView;

  private ShapeOverlayBinding(@NonNull final ShapeOfView rootView,
      @NonNull final View shadowView, @NonNull final View overlayView) {
    this.rootView = rootView;
    this.shadowView = shadowView;
    this.overlayView = overlayView;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeOverlayBinding bind(@NonNull final View rootView) {
    int id;
    // Neither child is cast, so any view type under these ids is accepted and only a missing view
    // fails.
    missingId: {
      id = R.id.shadow_view;
      final View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      final View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root is the only cast made, so a root that is not a ShapeOfView throws a
      // ClassCastException here.
      return new ShapeOverlayBinding((ShapeOfView) rootView, shadowView, overlayView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
