/*
 * Binds the __rv_card_progress2 layout to nine required children under a ShapeOfView root,
 * including three ConstraintLayouts, a CircularProgressView and two FrameLayouts. inflate creates
 * the tree, optionally adds it to a parent, then calls bind. bind resolves each child by ID in
 * field order and throws NullPointerException with the resource name of the first one it cannot
 * find. A returned instance therefore has every field non-null and pointing into the same root.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind through the private constructor, so its fields are fixed once and never
 * reassigned.
 */
public final class ProgressCardBinding2 implements ViewBinding {
  @NonNull
  private final ShapeOfView rootView;

  /**
   * Holds the child with ID rootLayout, not the root view, which is rootView.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * The progress indicator from the CircularProgressView library, found under ID progressView.
   */
  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final FrameLayout leftFrame;

  /**
   * Holds the child with ID endFrame.
   */
  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the child with ID labelText.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the child with ID statusText.
   */
  @NonNull
  public final TextView footerText;

  private ProgressCardBinding2(@NonNull final ShapeOfView rootView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final ConstraintLayout bodyLayout,
      @NonNull final ConstraintLayout footerLayout,
      @NonNull final CircularProgressView progressView, @NonNull final FrameLayout leftFrame,
      @NonNull final FrameLayout rightFrame, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.progressView = progressView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ShapeOfView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // Short form: no parent and no attach, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is given here only for layout params; the attach is done explicitly below.
    final View root = inflater.inflate(R.layout.__rv_card_progress2, parent, false);

    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    // If bind fails after an attach, the incomplete root remains inside parent.
    return bind(root);
  }

  /**
   * Lookups stop at the first absent ID: with bodyLayout missing, the message names bodyLayout and
   * no later view is searched.
   */
  @NonNull
  public static ProgressCardBinding2 bind(@NonNull final View rootView) {

    // findChildViewById searches the descendants of rootView, not rootView itself.
    final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);

    if (headerLayout == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.rootLayout);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, R.id.bodyLayout);

    if (bodyLayout == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.bodyLayout);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);

    if (footerLayout == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.footerLayout);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The local type must match the view found under this ID; findChildViewById is generic, so a
    // different view class there would fail with ClassCastException at this assignment.
    final CircularProgressView progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);

    if (progressView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.progressView);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, R.id.leftFrame);

    if (leftFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.leftFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, R.id.endFrame);

    if (rightFrame == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.endFrame);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);

    if (titleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.titleText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.labelText);

    if (subtitleText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.labelText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    final TextView footerText = ViewBindings.findChildViewById(rootView, R.id.statusText);

    if (footerText == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.statusText);

      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Runs only when all nine lookups succeeded; the cast throws ClassCastException if the root is
    // not a ShapeOfView.
    return new ProgressCardBinding2((ShapeOfView) rootView, headerLayout, bodyLayout, footerLayout, progressView, leftFrame, rightFrame, titleText, subtitleText, footerText);
  }
}
