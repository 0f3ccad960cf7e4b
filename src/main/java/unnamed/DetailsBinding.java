package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included details panel of FormScrollBinding (the vehicles start screen). The
 * panel is one clickable container (it takes the user back), so its root is also detailsContainer.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View detailsContainer;

  private DetailsBinding(@NonNull View rootView, @NonNull View detailsContainer) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DetailsBinding(rootView, rootView);
  }
}
