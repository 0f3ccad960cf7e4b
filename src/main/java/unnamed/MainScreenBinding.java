/*
 * Binds the main_screen tree to an object with typed references to two panels, two labels, two
 * RecyclerViews, a circular progress view and two dividers. It also holds nested bindings for the
 * header and footer sub-layouts. inflate creates the tree, may attach it to a parent, and then
 * calls bind. bind resolves every child by ID in a fixed order and throws naming the first missing
 * one. Otherwise it calls the private constructor with all the references, which stay final.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class MainScreenBinding implements ViewBinding {
  /**
   * Outermost view, cast from bind's argument and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that ActionFooterBinding.bind made over the R.id.footer view.
   */
  @NonNull
  public final ActionFooterBinding footer;

  /**
   * Holds the binding that ToolbarLayoutBinding.bind made over the R.id.header view.
   */
  @NonNull
  public final ToolbarLayoutBinding header;

  @NonNull
  public final ConstraintLayout firstPanel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ConstraintLayout secondPanel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * The parameters come in bind's lookup order rather than the field order, and bind fills them by
   * position. A new view must go in at the same position in both places.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarLayoutBinding header,
      @NonNull ConstraintLayout firstPanel, @NonNull ConstraintLayout secondPanel,
      @NonNull ActionFooterBinding footer, @NonNull CircularProgressView progress,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull View firstDivider,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.header = header;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.footer = footer;
    this.progress = progress;
    this.firstList = firstList;
    this.secondList = secondList;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it. With
   * false, parent may be null and the caller attaches the returned root.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching the view, while a non-null parent still
    // provides layout parameters. The addView below is then the only attach.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first absent ID in lookup order is reported. With both R.id.header and R.id.progress
   * missing, the message names header.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the ID of the missing view.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The header binding is made before the panels are looked up, so a fault in it comes ahead
      // of any later missing-ID report.
      ToolbarLayoutBinding binding_header = ToolbarLayoutBinding.bind(header);
      ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, R.id.firstPanel);
      if (firstPanel == null) {
        id = R.id.firstPanel;
        break missingId;
      }
      ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, R.id.secondPanel);
      if (secondPanel == null) {
        id = R.id.secondPanel;
        break missingId;
      }
      View footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      if (footer == null) {
        id = R.id.footer;
        break missingId;
      }
      ActionFooterBinding binding_footer = ActionFooterBinding.bind(footer);
      CircularProgressView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, R.id.firstList);
      if (firstList == null) {
        id = R.id.firstList;
        break missingId;
      }
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, R.id.secondList);
      if (secondList == null) {
        id = R.id.secondList;
        break missingId;
      }
      TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstLabel);
      if (firstLabel == null) {
        id = R.id.firstLabel;
        break missingId;
      }
      TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondLabel);
      if (secondLabel == null) {
        id = R.id.secondLabel;
        break missingId;
      }
      View firstDivider = ViewBindings.findChildViewById(rootView, R.id.firstDivider);
      if (firstDivider == null) {
        id = R.id.firstDivider;
        break missingId;
      }
      View secondDivider = ViewBindings.findChildViewById(rootView, R.id.secondDivider);
      if (secondDivider == null) {
        id = R.id.secondDivider;
        break missingId;
      }
      // Needs the root to be a ConstraintLayout, or a ClassCastException is thrown. The cast runs
      // only after all children were found.
      return new MainScreenBinding((ConstraintLayout) rootView, binding_header, firstPanel,
          secondPanel, binding_footer, progress, firstList, secondList, firstLabel, secondLabel,
          firstDivider, secondDivider);
    }
    // The package:type/entry name from getResourceName makes the message end in, for example,
    // id/firstList instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
