package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalroto.dynoroad.R;

/**
 * Binding of the included details panel of FormScrollBinding (the vehicles start screen). The
 * panel is one clickable container (it takes the user back), so its root is also detailsContainer.
 * It shows the preselected car: its brand logo, name, title, description and registration number.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View detailsContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  private DetailsBinding(@NonNull View rootView, @NonNull View detailsContainer,
      @NonNull ImageView imageView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelFive, @NonNull TextView labelSix) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.imageView = imageView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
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
    return new DetailsBinding(rootView, rootView, find(rootView, R.id.details_image),
        find(rootView, R.id.details_label_one), find(rootView, R.id.details_label_two),
        find(rootView, R.id.details_label_five), find(rootView, R.id.details_label_six));
  }

  // Throws with the name of the first required view that is missing.
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
