package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the included summary/toolbar panel of ProgressMotionBinding and BlurredPagerBinding:
 * a ConstraintLayout with the menu icon (imageView) and the overlay above it that takes the clicks
 * (overlayView). Same ids as ImageRowBinding.
 */
public final class SummaryPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  private SummaryPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull View overlayView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /** The whole panel, which some screens make clickable. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * The first missing child throws NullPointerException naming its resource. The root must be a
   * ConstraintLayout and is cast last.
   */
  @NonNull
  public static SummaryPanelBinding bind(@NonNull View rootView) {
    int id;
    id = 2131427925;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = 2131428629;
    View overlayView = ViewBindings.findChildViewById(rootView, id);
    if (overlayView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new SummaryPanelBinding((ConstraintLayout) rootView, imageView, overlayView);
  }
}
