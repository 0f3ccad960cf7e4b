/*
 * Holds typed references to the views of one scrolling form layout, found by resource id under a
 * ScrollView root. inflate() creates the layout and passes its root to bind(). bind() looks up
 * each required child in a fixed order, hands included sub-layouts to their own binding classes'
 * bind(), and passes every result to the private constructor. If a lookup returns null, bind()
 * stops there and throws a NullPointerException that names the missing id, so a returned binding
 * never holds a null looked-up view. Every field is final and set once, and the object keeps no
 * other state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScrollBinding implements ViewBinding {
  /**
   * This is the ScrollView that bind() received. It stays private and is exposed only through
   * getRoot().
   */
  @NonNull
  private final ScrollView scrollView;

  /**
   * This binding and the two other CheckRowBinding fields each wrap the child found under their
   * own id, built by passing that child to CheckRowBinding.bind().
   */
  @NonNull
  public final CheckRowBinding headerBinding;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final CheckRowBinding sectionOneBinding;

  @NonNull
  public final CheckRowBinding sectionTwoBinding;

  /**
   * Built by passing the view found under its id to DetailsBinding.bind(), so it only exists if
   * that nested bind returned normally.
   */
  @NonNull
  public final DetailsBinding detailsBinding;

  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelTwo;

  /**
   * Built from ImageRowBinding.bind() on the child under its id.
   */
  @NonNull
  public final ImageRowBinding toolbarBinding;

  @NonNull
  public final ImageView avatarView;

  /**
   * Built from ShapeTextBinding.bind() on the child under its id.
   */
  @NonNull
  public final ShapeTextBinding footerBinding;

  /**
   * The five edit fields, five input layouts, nine labels and two dividers are plain view
   * references taken straight from findChildViewById, with no nested binding.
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
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  @NonNull
  public final TextInputLayout layoutThree;

  @NonNull
  public final TextInputLayout layoutFour;

  @NonNull
  public final TextInputLayout layoutFive;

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

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * The constructor only stores its arguments. It is private, so instances come only from bind(),
   * which passes non-null views for every lookup.
   */
  private FormScrollBinding(@NonNull ScrollView rootView, @NonNull CheckRowBinding headerBinding,
      @NonNull ConstraintLayout firstContainer, @NonNull CheckRowBinding sectionOneBinding,
      @NonNull CheckRowBinding sectionTwoBinding, @NonNull DetailsBinding detailsBinding,
      @NonNull ConstraintLayout panelOne, @NonNull ConstraintLayout panelTwo,
      @NonNull ImageRowBinding toolbarBinding, @NonNull ImageView avatarView,
      @NonNull ShapeTextBinding footerBinding, @NonNull TextInputEditText inputOne,
      @NonNull TextInputEditText inputTwo, @NonNull TextInputEditText inputThree,
      @NonNull TextInputEditText inputFour, @NonNull TextInputEditText inputFive,
      @NonNull TextInputLayout layoutOne, @NonNull TextInputLayout layoutTwo,
      @NonNull TextInputLayout layoutThree, @NonNull TextInputLayout layoutFour,
      @NonNull TextInputLayout layoutFive, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull TextView labelNine, @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.scrollView = rootView;
    this.headerBinding = headerBinding;
    this.firstContainer = firstContainer;
    this.sectionOneBinding = sectionOneBinding;
    this.sectionTwoBinding = sectionTwoBinding;
    this.detailsBinding = detailsBinding;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.toolbarBinding = toolbarBinding;
    this.avatarView = avatarView;
    this.footerBinding = footerBinding;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    this.inputFive = inputFive;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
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
   * Narrows the ViewBinding root type to ScrollView; this is the same view passed to bind().
   */
  @NonNull
  public ScrollView getRoot() {
    return scrollView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and the returned
   * view is the layout's own root, which bind() needs. Attaching happens afterwards through
   * addView. With attachToParent true and a null parent, addView throws NullPointerException.
   */
  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624051, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind() throws here and attachToParent was true, the inflated view has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout. The ScrollView cast is done only when the constructor is
   * called, after all lookups succeed, so a wrong root type shows up as ClassCastException only if
   * every child is found.
   */
  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that lookup's id. The
    // block's normal end is never reached because it finishes with a return.
    missingId: {
      id = 2131427483;
      // findChildViewById calls findViewById on each child of the root, so it searches below the
      // root and never matches the root itself.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception from it propagates from here
      // before later top-level ids are checked.
      CheckRowBinding binding_headerBinding = CheckRowBinding.bind(headerBinding);

      // For example, if the header is found but this container is not, id now holds this
      // container's id, the break fires, and the error names this container rather than the
      // header.
      id = 2131427531;
      // The generic return is inferred as ConstraintLayout. A view of another type under this id
      // throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131427539;
      View sectionOneBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneBinding == null) {
        break missingId;
      }
      CheckRowBinding binding_sectionOneBinding = CheckRowBinding.bind(sectionOneBinding);

      id = 2131427625;
      View sectionTwoBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoBinding == null) {
        break missingId;
      }
      CheckRowBinding binding_sectionTwoBinding = CheckRowBinding.bind(sectionTwoBinding);

      id = 2131427632;
      View detailsBinding = ViewBindings.findChildViewById(rootView, id);
      if (detailsBinding == null) {
        break missingId;
      }
      DetailsBinding binding_detailsBinding = DetailsBinding.bind(detailsBinding);

      id = 2131427658;
      ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131427659;
      ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131427868;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ImageRowBinding binding_toolbarBinding = ImageRowBinding.bind(toolbarBinding);

      id = 2131427913;
      // The same inferred cast applies to every typed lookup that follows, such as this ImageView
      // and the TextInputEditText and TextInputLayout lookups below.
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131428217;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ShapeTextBinding binding_footerBinding = ShapeTextBinding.bind(footerBinding);

      id = 2131428323;
      TextInputEditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = 2131428324;
      TextInputEditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = 2131428325;
      TextInputEditText inputThree = ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = 2131428326;
      TextInputEditText inputFour = ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = 2131428328;
      TextInputEditText inputFive = ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = 2131428349;
      TextInputLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131428350;
      TextInputLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131428351;
      TextInputLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = 2131428353;
      TextInputLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = 2131428355;
      TextInputLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = 2131428434;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131428503;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131428516;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131428519;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131428534;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131428547;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131428549;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = 2131428566;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = 2131428568;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = 2131428661;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = 2131428663;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The root is cast to ScrollView here.
      return new FormScrollBinding((ScrollView) rootView, binding_headerBinding, firstContainer,
          binding_sectionOneBinding, binding_sectionTwoBinding, binding_detailsBinding, panelOne,
          panelTwo, binding_toolbarBinding, avatarView, binding_footerBinding, inputOne, inputTwo,
          inputThree, inputFour, inputFive, layoutOne, layoutTwo, layoutThree, layoutFour,
          layoutFive, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
          labelEight, labelNine, dividerOne, dividerTwo);
    }
    // Reached only through a break. getResourceName gives the name in package:type/entry form, and
    // it throws Resources.NotFoundException for an id the root's resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
