/*
 * Binds the report_format layout's views to typed fields once, so callers reach each view without
 * repeated lookups. inflate builds the view tree and hands its root to bind. bind looks up every
 * required child id in turn and creates the object only when all of them are found. Otherwise it
 * throws a NullPointerException that names the first id it could not find. The first_action child
 * is wrapped in its own ThirdActionBinding rather than stored as a bare view. All fields are final
 * and set once in the private constructor, so the binding holds the views that were present at
 * bind time.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.florent37.shapeofview.ShapeOfView;
/**
 * Binding for R.layout.report_format: the report save screen (format cards, smoothness seek bar,
 * loss-curve check box, summary text and the save action).
 */
public final class ReportFormatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the ViewBinding entry point that callers use to
   * attach the screen.
   */
  @NonNull
  private final View rootView;
  /**
   * This field is the binding of an included layout rather than a view, so that layout's own views
   * are reached through it.
   */
  @NonNull
  public final ThirdActionBinding firstAction;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final View secondContainer;
  @NonNull
  public final CheckBox firstBox;
  @NonNull
  public final View singleResultContainer;
  @NonNull
  public final TextView summary;
  @NonNull
  public final ImageView firstShape;
  @NonNull
  public final ImageView secondShape;
  @NonNull
  public final ImageView fourthShape;
  @NonNull
  public final ImageView fifthShape;
  @NonNull
  public final View firstDivider;
  @NonNull
  public final View secondContainerDivider;
  @NonNull
  public final ShapeOfView sovImage;
  @NonNull
  public final ShapeOfView sovPdfFile;
  @NonNull
  public final ConstraintLayout clImageContainer;
  @NonNull
  public final ConstraintLayout clPdfFileContainer;
  private ReportFormatBinding(@NonNull View rootView, @NonNull ThirdActionBinding firstAction, @NonNull SeekBar seekBar, @NonNull View secondContainer, @NonNull CheckBox firstBox, @NonNull View singleResultContainer, @NonNull TextView summary, @NonNull ImageView firstShape, @NonNull ImageView secondShape, @NonNull ImageView fourthShape, @NonNull ImageView fifthShape, @NonNull View firstDivider, @NonNull View secondContainerDivider, @NonNull ShapeOfView sovImage, @NonNull ShapeOfView sovPdfFile, @NonNull ConstraintLayout clImageContainer, @NonNull ConstraintLayout clPdfFileContainer) {
    this.rootView = rootView;
    this.firstAction = firstAction;
    this.seekBar = seekBar;
    this.secondContainer = secondContainer;
    this.firstBox = firstBox;
    this.singleResultContainer = singleResultContainer;
    this.summary = summary;
    this.firstShape = firstShape;
    this.secondShape = secondShape;
    this.fourthShape = fourthShape;
    this.fifthShape = fifthShape;
    this.firstDivider = firstDivider;
    this.secondContainerDivider = secondContainerDivider;
    this.sovImage = sovImage;
    this.sovPdfFile = sovPdfFile;
    this.clImageContainer = clImageContainer;
    this.clPdfFileContainer = clPdfFileContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with attachToParent false even when attaching is requested. The parent
    // is still passed so its layout params are used, and the add happens explicitly below.
    View root = inflater.inflate(R.layout.report_format, parent, false);
    // The parent is nullable, but a true attachToParent needs a non-null parent, otherwise addView
    // is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportFormatBinding bind(@NonNull View rootView) {
    // This variable holds the id of the latest lookup. After a break it is exactly the missing
    // view's id, which the error message reports.
    int id;
    // Any break out of this labelled block skips the constructor and falls through to the throw
    // below it.
    missingId: {
      id = R.id.first_action;
      View firstActionView = ViewBindings.findChildViewById(rootView, id);
      if (firstActionView == null) {
        break missingId;
      }
      // Any exception from ThirdActionBinding.bind propagates from here, before the remaining ids
      // are checked.
      ThirdActionBinding firstAction = ThirdActionBinding.bind(firstActionView);
      id = R.id.seek_bar;
      // The lookup's generic result takes the variable's type. A view that has this id but a
      // different class fails with ClassCastException rather than the missing-view message.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.second_container;
      View secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }
      id = R.id.first_box;
      CheckBox firstBox = ViewBindings.findChildViewById(rootView, id);
      if (firstBox == null) {
        break missingId;
      }
      id = R.id.single_result_container;
      View singleResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleResultContainer == null) {
        break missingId;
      }
      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      id = R.id.first_shape;
      ImageView firstShape = ViewBindings.findChildViewById(rootView, id);
      if (firstShape == null) {
        break missingId;
      }
      id = R.id.second_shape;
      ImageView secondShape = ViewBindings.findChildViewById(rootView, id);
      if (secondShape == null) {
        break missingId;
      }
      id = R.id.fourth_shape;
      ImageView fourthShape = ViewBindings.findChildViewById(rootView, id);
      if (fourthShape == null) {
        break missingId;
      }
      id = R.id.fifth_shape;
      ImageView fifthShape = ViewBindings.findChildViewById(rootView, id);
      if (fifthShape == null) {
        break missingId;
      }
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }
      id = R.id.second_container_divider;
      View secondContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondContainerDivider == null) {
        break missingId;
      }
      id = R.id.sov_image;
      ShapeOfView sovImage = ViewBindings.findChildViewById(rootView, id);
      if (sovImage == null) {
        break missingId;
      }
      id = R.id.sov_pdf_file;
      ShapeOfView sovPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (sovPdfFile == null) {
        break missingId;
      }
      id = R.id.cl_image_container;
      ConstraintLayout clImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clImageContainer == null) {
        break missingId;
      }
      id = R.id.cl_pdf_file_container;
      ConstraintLayout clPdfFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPdfFileContainer == null) {
        break missingId;
      }
      // This line is reached only when all sixteen lookups were non-null.
      return new ReportFormatBinding(rootView, firstAction, seekBar, secondContainer, firstBox, singleResultContainer, summary, firstShape, secondShape, fourthShape, fifthShape, firstDivider, secondContainerDivider, sovImage, sovPdfFile, clImageContainer, clPdfFileContainer);
    }
    // getResourceName gives the full "package:id/entry" name. For example, a break at seek_bar
    // leaves id equal to R.id.seek_bar, and the message ends in ":id/seek_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported only through this exception; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
