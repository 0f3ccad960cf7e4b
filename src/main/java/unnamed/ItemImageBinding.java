/*
 * Binds a list item rooted at a ConstraintLayout with an ImageView, a ShapeOfView container, two
 * TextViews and a divider View. The inflate overloads create the item_image layout and pass it to
 * bind. bind looks up the five children by id in order and throws a NullPointerException naming
 * the first one not found. Getters such as getBtnProfile and getIvAvatar return the same fields
 * under other names.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeOfView shapeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  private ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ShapeOfView shapeView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.image = image;
    this.shapeView = shapeView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  /**
   * Returns shapeView. None of the four getters holds its own view.
   */
  public ShapeOfView getBtnProfile() {
    return shapeView;
  }

  public ImageView getIvAvatar() {
    return image;
  }

  public TextView getTvTitle() {
    return titleText;
  }

  public TextView getTvSubtitle() {
    return subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams during inflation. The view is attached separately so
    // that inflate hands back the layout's own root for bind, not the parent; attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    // A null result just falls out of the nested ifs without an explicit break, which ends the
    // block the same way.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image != null) {
        id = R.id.shapeView;
        ShapeOfView shapeView = ViewBindings.findChildViewById(rootView, R.id.shapeView);
        if (shapeView != null) {
          id = R.id.item_title_text;
          TextView titleText = ViewBindings.findChildViewById(rootView, R.id.item_title_text);
          if (titleText != null) {
            id = R.id.item_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.item_subtitle_text);
            if (subtitleText != null) {
              id = R.id.divider;
              View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
              if (divider != null) {
                // The root must be a ConstraintLayout, shapeView a ShapeOfView, and both item text
                // ids TextViews. Otherwise the cast or the typed assignments throw
                // ClassCastException.
                return new ItemImageBinding((ConstraintLayout) rootView, image, shapeView,
                    titleText, subtitleText, divider);
              }
            }
          }
        }
      }
    }
    // Example: a layout lacking divider leaves id at R.id.divider after four successful lookups,
    // so the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
