/*
 * Binds the __rv_image_card_alt layout. inflate builds the view tree, optionally adds it to a
 * parent, then calls bind. bind locates nine required children by ID below the ShapeOfView root
 * and stores them in final fields. Any absent child stops bind with a NullPointerException
 * carrying that ID's resource name, so a returned instance never has a null field. Several fields
 * are found under IDs that differ from their names, so the ID lookups and the argument order of
 * the constructor call must be changed together.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to one card's views; the root stays private and is reached only through
 * getRoot.
 */
public final class ImageCardAltBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout leftFrame;

  /**
   * Holds the child with ID sideFrame.
   */
  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the child with ID infoText.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the child with ID detailText, while the detailText field below holds the child with ID
   * priceText.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  private ImageCardAltBinding(@NonNull final ShapeOfView rootView,
      @NonNull final ConstraintLayout rootLayout, @NonNull final FrameLayout leftFrame,
      @NonNull final FrameLayout rightFrame, @NonNull final ImageView coverImage,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView priceText, @NonNull final TextView detailText,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardAltBinding inflate(@NonNull final LayoutInflater inflater) {
    // Calls the full form with a null parent and no attach, so the root has no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardAltBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens separately below.
    final View root = inflater.inflate(R.layout.__rv_image_card_alt, parent, false);

    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    // If bind throws here after an attach, the root stays added to parent.
    return bind(root);
  }

  /**
   * Each lookup either yields the view or throws at once, so when several children are missing,
   * the order of the checks decides which ID the error names.
   */
  @NonNull
  public static ImageCardAltBinding bind(@NonNull final View rootView) {

    // The search covers the descendants of rootView, not rootView itself.
    final ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);

    if (rootLayout == null) {
      // The ID is turned into a name only on this failure path.
      final String missingId = rootView.getResources().getResourceName(R.id.rootLayout);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, R.id.leftFrame);

    if (leftFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.leftFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, R.id.sideFrame);

    if (rightFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.sideFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.coverImage);

    if (coverImage == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.coverImage);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);

    if (titleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.titleText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.infoText);

    if (subtitleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.infoText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView priceText = ViewBindings.findChildViewById(rootView, R.id.detailText);

    if (priceText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.detailText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view with ID priceText fills the local named detailText.
    final TextView detailText = ViewBindings.findChildViewById(rootView, R.id.priceText);

    if (detailText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.priceText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);

    if (footerText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.footerText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Arguments are positional and many share the TextView type, so reordering them would still
    // compile but bind the wrong views; the cast to ShapeOfView throws ClassCastException for any
    // other root type.
    return new ImageCardAltBinding((ShapeOfView) rootView, rootLayout, leftFrame, rightFrame, coverImage, titleText, subtitleText, priceText, detailText, footerText);
  }
}
