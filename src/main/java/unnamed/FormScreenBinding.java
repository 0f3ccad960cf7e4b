/*
 * Wraps the form_screen layout in a typed holder whose root is a ConstraintLayout. It covers four
 * included check rows, an included panel and footer, a progress view, a list, a scroll view, seven
 * text inputs with seven input layouts, nine labels and two dividers. inflate creates the tree and
 * passes its root to bind. bind fetches every required view by id in a fixed order and wraps each
 * included view in its own binding type. bind then returns a fully populated instance, or throws
 * naming the first id it could not find. Every public field is final and set once, so the instance
 * is a snapshot of the tree that bind saw.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the CheckRowBinding built from the included row view, not the raw view. rowTwo to
   * rowFour follow the same pattern with their own ids.
   */
  @NonNull
  public final CheckRowBinding rowOne;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final CheckRowBinding rowTwo;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final CheckRowBinding rowThree;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final CheckRowBinding rowFour;

  @NonNull
  public final ConstraintLayout layoutFour;

  /**
   * Built by IncludeTextBinding.bind from the view found under R.id.panel, so panel children are
   * reached through this object.
   */
  @NonNull
  public final IncludeTextBinding panel;

  @NonNull
  public final ConstraintLayout layoutFive;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Built by ShapeTextBinding.bind from the view found under R.id.footer, not stored as a plain
   * view.
   */
  @NonNull
  public final ShapeTextBinding footer;

  @NonNull
  public final ScrollView scroll;

  /**
   * The seven edit fields and the seven TextInputLayouts are separate fields. Nothing in this
   * class links an edit field to a layout, so callers must pick the matching pair themselves.
   */
  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final TextInputEditText inputTwo;

  @NonNull
  public final TextInputEditText inputThree;

  @NonNull
  public final TextInputEditText inputFour;

  @NonNull
  public final TextInputEditText inputFive;

  @NonNull
  public final TextInputEditText inputSix;

  @NonNull
  public final TextInputEditText inputSeven;

  @NonNull
  public final TextInputLayout inputLayoutOne;

  @NonNull
  public final TextInputLayout inputLayoutTwo;

  @NonNull
  public final TextInputLayout inputLayoutThree;

  @NonNull
  public final TextInputLayout inputLayoutFour;

  @NonNull
  public final TextInputLayout inputLayoutFive;

  @NonNull
  public final TextInputLayout inputLayoutSix;

  @NonNull
  public final TextInputLayout inputLayoutSeven;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  /**
   * Held as plain View, so only View methods are available on the dividers without a cast.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Private, so instances come only from bind. The argument order must match bind's call exactly.
   * Many arguments share a type, so swapping two of them would still compile but would wire the
   * wrong views.
   */
  private FormScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull CheckRowBinding rowOne,
      @NonNull ConstraintLayout layoutOne, @NonNull CheckRowBinding rowTwo,
      @NonNull ConstraintLayout layoutTwo, @NonNull CheckRowBinding rowThree,
      @NonNull ConstraintLayout layoutThree, @NonNull CheckRowBinding rowFour,
      @NonNull ConstraintLayout layoutFour, @NonNull IncludeTextBinding panel,
      @NonNull ConstraintLayout layoutFive, @NonNull CircularProgressView progress,
      @NonNull RecyclerView recycler, @NonNull ShapeTextBinding footer, @NonNull ScrollView scroll,
      @NonNull TextInputEditText inputOne, @NonNull TextInputEditText inputTwo,
      @NonNull TextInputEditText inputThree, @NonNull TextInputEditText inputFour,
      @NonNull TextInputEditText inputFive, @NonNull TextInputEditText inputSix,
      @NonNull TextInputEditText inputSeven, @NonNull TextInputLayout inputLayoutOne,
      @NonNull TextInputLayout inputLayoutTwo, @NonNull TextInputLayout inputLayoutThree,
      @NonNull TextInputLayout inputLayoutFour, @NonNull TextInputLayout inputLayoutFive,
      @NonNull TextInputLayout inputLayoutSix, @NonNull TextInputLayout inputLayoutSeven,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine,
      @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.rootLayout = rootLayout;
    this.rowOne = rowOne;
    this.layoutOne = layoutOne;
    this.rowTwo = rowTwo;
    this.layoutTwo = layoutTwo;
    this.rowThree = rowThree;
    this.layoutThree = layoutThree;
    this.rowFour = rowFour;
    this.layoutFour = layoutFour;
    this.panel = panel;
    this.layoutFive = layoutFive;
    this.progress = progress;
    this.recycler = recycler;
    this.footer = footer;
    this.scroll = scroll;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    this.inputFive = inputFive;
    this.inputSix = inputSix;
    this.inputSeven = inputSeven;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutTwo = inputLayoutTwo;
    this.inputLayoutThree = inputLayoutThree;
    this.inputLayoutFour = inputLayoutFour;
    this.inputLayoutFive = inputLayoutFive;
    this.inputLayoutSix = inputLayoutSix;
    this.inputLayoutSeven = inputLayoutSeven;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  /**
   * Returns the same ConstraintLayout that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * No single-argument inflate exists here, so callers must always supply a parent (possibly null)
   * and an attach flag.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent generate the root's layout params without
    // adding the root to it yet.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws, the inflated root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed.
    // Reaching the return means every required view was found.
    missingId: {
      // Lookups run in the order written, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.rowOne;
      View rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }
      // The row's own bind runs as soon as its view is found, so any exception it throws comes out
      // of here before later ids in this method are checked.
      CheckRowBinding binding1 = CheckRowBinding.bind(rowOne);

      id = R.id.layoutOne;
      // Each cast assumes the view under that id has the stated type. A view of another type fails
      // with a ClassCastException, not with the missing-view error.
      ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      View rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      CheckRowBinding binding2 = CheckRowBinding.bind(rowTwo);

      id = R.id.layoutTwo;
      ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      View rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      CheckRowBinding binding3 = CheckRowBinding.bind(rowThree);

      id = R.id.layoutThree;
      ConstraintLayout layoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      View rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }
      CheckRowBinding binding4 = CheckRowBinding.bind(rowFour);

      id = R.id.layoutFour;
      ConstraintLayout layoutFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // The panel view is wrapped the same way as the rows, and binding5 is what gets stored in
      // the panel field.
      IncludeTextBinding binding5 = IncludeTextBinding.bind(panel);

      id = R.id.layoutFive;
      ConstraintLayout layoutFive = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressView progress = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // binding6 wraps the footer view and is stored in the footer field in place of the raw view.
      ShapeTextBinding binding6 = ShapeTextBinding.bind(footer);

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // All seven edit fields are checked before any TextInputLayout, so a missing edit field is
      // reported ahead of a missing input layout.
      id = R.id.inputOne;
      TextInputEditText inputOne = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.inputTwo;
      TextInputEditText inputTwo = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.inputThree;
      TextInputEditText inputThree = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = R.id.inputFour;
      TextInputEditText inputFour = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = R.id.inputFive;
      TextInputEditText inputFive = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = R.id.inputSix;
      TextInputEditText inputSix = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputSix == null) {
        break missingId;
      }

      id = R.id.inputSeven;
      TextInputEditText inputSeven = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputSeven == null) {
        break missingId;
      }

      id = R.id.inputLayoutOne;
      TextInputLayout inputLayoutOne = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = R.id.inputLayoutTwo;
      TextInputLayout inputLayoutTwo = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      id = R.id.inputLayoutThree;
      TextInputLayout inputLayoutThree = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutThree == null) {
        break missingId;
      }

      id = R.id.inputLayoutFour;
      TextInputLayout inputLayoutFour = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFour == null) {
        break missingId;
      }

      id = R.id.inputLayoutFive;
      TextInputLayout inputLayoutFive = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFive == null) {
        break missingId;
      }

      id = R.id.inputLayoutSix;
      TextInputLayout inputLayoutSix = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSix == null) {
        break missingId;
      }

      id = R.id.inputLayoutSeven;
      TextInputLayout inputLayoutSeven = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSeven == null) {
        break missingId;
      }

      // The nine labels are typed as TextView, so a view under one of these ids must be a TextView
      // or a subclass, or the cast fails.
      id = R.id.labelOne;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TextView labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TextView labelNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      // Fetched without a cast, so any View under the divider ids is accepted.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // The sub-bindings binding1 to binding6 are passed in place of the raw row, panel and footer
      // views. The root cast requires the layout's top view to be a ConstraintLayout.
      return new FormScreenBinding((ConstraintLayout) rootView, binding1, layoutOne, binding2,
          layoutTwo, binding3, layoutThree, binding4, layoutFour, binding5, layoutFive, progress,
          recycler, binding6, scroll, inputOne, inputTwo, inputThree, inputFour, inputFive,
          inputSix, inputSeven, inputLayoutOne, inputLayoutTwo, inputLayoutThree, inputLayoutFour,
          inputLayoutFive, inputLayoutSix, inputLayoutSeven, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, dividerOne, dividerTwo);
    }
    // getResourceName turns the failing id back into its full resource name. For example, if every
    // lookup up to labelFive succeeds but labelSix is absent, id is R.id.labelSix and the message
    // ends with that name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers always get
    // either a fully filled binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
