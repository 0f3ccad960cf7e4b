/*
 * Binds a row whose ConstraintLayout root holds two ImageViews and a caption TextView. bind finds
 * them in that order and throws a NullPointerException naming the first missing resource.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final TextView captionText;

  private ImagePairRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView leadingImage, @NonNull final ImageView trailingImage,
      @NonNull final TextView captionText) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.trailingImage = trailingImage;
    this.captionText = captionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The caption under the name the settings screens use for it. */
  @NonNull
  public TextView getValueText() {
    // No lookup happens here; it returns the reference bind stored, so changes made through this
    // getter or through the public field affect one view.
    return captionText;
  }

  @NonNull
  public static ImagePairRowBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.leading_image;
      final ImageView leadingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.trailing_image;
      final ImageView trailingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      // The caption is found under title_text, so a missing caption is reported by that id.
      id = R.id.title_text;
      final TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast, not searched, so it must itself be a ConstraintLayout or this line
      // throws a ClassCastException.
      return new ImagePairRowBinding((ConstraintLayout) rootView, leadingImage, trailingImage,
          captionText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
