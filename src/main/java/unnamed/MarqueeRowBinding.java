/*
 * Binds a row whose ConstraintLayout root holds two ImageViews and an RtlMarqueeView text. bind
 * finds them in that order and throws a NullPointerException naming the first resource it cannot
 * find.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.shacharsoftware.rtlmarqueeview.RtlMarqueeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MarqueeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final RtlMarqueeView marqueeText;

  private MarqueeRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView leadingImage, @NonNull final ImageView trailingImage,
      @NonNull final RtlMarqueeView marqueeText) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.trailingImage = trailingImage;
    this.marqueeText = marqueeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeRowBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed search breaks out with id still set to the id just searched. For example, if
    // both images are present but marquee_text is not, the message names marquee_text.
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

      id = R.id.marquee_text;
      // The marquee view is cast to the library's RtlMarqueeView, so any other view type under
      // marquee_text throws a ClassCastException instead of the missing-view error.
      final RtlMarqueeView marqueeText = (RtlMarqueeView) ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      // The root is cast rather than searched, so it must itself be a ConstraintLayout.
      return new MarqueeRowBinding((ConstraintLayout) rootView, leadingImage, trailingImage,
          marqueeText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
