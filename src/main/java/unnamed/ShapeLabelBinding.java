package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.florent37.shapeofview.ShapeOfView;

/**
 * Binds a ShapeOfView root holding a label and a banner view.
 */
public final class ShapeLabelBinding implements pr {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View bannerView;

  private ShapeLabelBinding(@NonNull final ShapeOfView rootView,
      @NonNull final TextView captionText, @NonNull final View bannerView) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.bannerView = bannerView;
  }

  @Override
  public View a() {
    return getRoot();
  }

  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeLabelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The caption is looked up under label_text and must be a TextView.
      id = R.id.label_text;
      final TextView captionText = (TextView) ps.a(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The banner is found under overlay_view, the same ID ShapeOverlayBinding reads its overlay
      // from.
      id = R.id.overlay_view;
      final View bannerView = ps.a(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new ShapeLabelBinding((ShapeOfView) rootView, captionText, bannerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
