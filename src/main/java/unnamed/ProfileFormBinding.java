/*
 * Gives typed access to the views of the profile_form layout: three dropdowns, three edit fields
 * with six input layouts and six labels, three loading bars, and a scroll view with its content
 * layout. It also wraps three included sections in their own binding classes. inflate creates the
 * layout and passes its root to bind. bind performs twenty-six lookups in a fixed order, reports
 * the first missing id by resource name, and calls the private constructor only when all of them
 * succeed. Here contentLayout is a child found under content_layout, not the root itself.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileFormBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to ConstraintLayout only in its return statement, after every
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView dropdownFirst;

  @NonNull
  public final AutoCompleteTextView dropdownSecond;

  @NonNull
  public final AutoCompleteTextView dropdownThird;

  /**
   * Holds the view under search_header, wrapped by ContainerBinding.bind, so that section's own
   * children are reached through this field.
   */
  @NonNull
  public final ContainerBinding searchHeader;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A separate child looked up under content_layout. It is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText inputFirst;

  @NonNull
  public final TextInputEditText inputSecond;

  @NonNull
  public final TextInputEditText inputThird;

  @NonNull
  public final TextInputLayout layoutFirst;

  @NonNull
  public final TextInputLayout layoutSecond;

  @NonNull
  public final TextInputLayout layoutThird;

  @NonNull
  public final TextInputLayout layoutFourth;

  @NonNull
  public final TextInputLayout layoutFifth;

  @NonNull
  public final TextInputLayout layoutSixth;

  /**
   * Resolved from R.id.title_bar and wrapped by TextViewPairBinding.bind, so the field name does
   * not match the id that fills it.
   */
  @NonNull
  public final TextViewPairBinding iconSection;

  /**
   * Holds the view under footer_section, wrapped by ImageViewBinding.bind.
   */
  @NonNull
  public final ImageViewBinding footerSection;

  /**
   * ContentLoadingProgressBar waits briefly before it shows and stays visible for a minimum time,
   * so show and hide calls on these bars do not take effect at once.
   */
  @NonNull
  public final ContentLoadingProgressBar progressFirst;

  @NonNull
  public final ContentLoadingProgressBar progressSecond;

  @NonNull
  public final ContentLoadingProgressBar progressThird;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  /** The save button, looked up under status_section. */
  @NonNull
  public final ShapeTextBinding statusSection;

  /**
   * Private, so instances come only from bind; each argument has already passed bind's null check.
   */
  private ProfileFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView dropdownFirst, @NonNull AutoCompleteTextView dropdownSecond,
      @NonNull AutoCompleteTextView dropdownThird, @NonNull ContainerBinding searchHeader,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextInputEditText inputFirst, @NonNull TextInputEditText inputSecond,
      @NonNull TextInputEditText inputThird, @NonNull TextInputLayout layoutFirst,
      @NonNull TextInputLayout layoutSecond, @NonNull TextInputLayout layoutThird,
      @NonNull TextInputLayout layoutFourth, @NonNull TextInputLayout layoutFifth,
      @NonNull TextInputLayout layoutSixth, @NonNull TextViewPairBinding iconSection,
      @NonNull ImageViewBinding footerSection, @NonNull ContentLoadingProgressBar progressFirst,
      @NonNull ContentLoadingProgressBar progressSecond,
      @NonNull ContentLoadingProgressBar progressThird, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull TextView labelFourth,
      @NonNull TextView labelFifth, @NonNull TextView labelSixth) {
    this.rootView = rootView;
    this.dropdownFirst = dropdownFirst;
    this.dropdownSecond = dropdownSecond;
    this.dropdownThird = dropdownThird;
    this.searchHeader = searchHeader;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.inputThird = inputThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.layoutFifth = layoutFifth;
    this.layoutSixth = layoutSixth;
    this.iconSection = iconSection;
    this.footerSection = footerSection;
    this.progressFirst = progressFirst;
    this.progressSecond = progressSecond;
    this.progressThird = progressThird;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.statusSection = ShapeTextBinding.bind(ViewBindings.findChildViewById(rootView, R.id.status_section));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only shapes layout parameters. The explicit
   * addView then attaches the root, which requires a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Assigned just before every lookup, so after a break it carries the failing id out to the
    // throw.
    int id;
    // Every failed lookup leaves this block for the throw, and the return is the only way out
    // otherwise. For example, if the three dropdowns and search_header are found but
    // content_layout is absent, id holds R.id.content_layout and the progress bars, sections and
    // inputs are never searched.
    missingId: {
      id = R.id.dropdown_first;
      AutoCompleteTextView dropdownFirst = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownFirst == null) {
        break missingId;
      }

      id = R.id.dropdown_second;
      AutoCompleteTextView dropdownSecond = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownSecond == null) {
        break missingId;
      }

      id = R.id.dropdown_third;
      AutoCompleteTextView dropdownThird = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownThird == null) {
        break missingId;
      }

      id = R.id.search_header;
      View searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }
      // The found view is handed to the nested class's bind, which resolves the children inside
      // search_header.
      ContainerBinding binding_searchHeader = ContainerBinding.bind(searchHeader);

      // Unlike the other cards, contentLayout is a child found here rather than the cast root.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_first;
      ContentLoadingProgressBar progressFirst = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressFirst == null) {
        break missingId;
      }

      id = R.id.progress_second;
      ContentLoadingProgressBar progressSecond = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressSecond == null) {
        break missingId;
      }

      id = R.id.progress_third;
      ContentLoadingProgressBar progressThird = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressThird == null) {
        break missingId;
      }

      // The section stored as iconSection is found under title_bar, so a layout without a
      // title_bar id fails at this step.
      id = R.id.title_bar;
      View iconSection = ViewBindings.findChildViewById(rootView, id);
      if (iconSection == null) {
        break missingId;
      }
      TextViewPairBinding binding_iconSection = TextViewPairBinding.bind(iconSection);

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      ImageViewBinding binding_footerSection = ImageViewBinding.bind(footerSection);

      // scroll_view is checked only after the included sections, so a missing section is reported
      // ahead of a missing scroll view.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.input_first;
      TextInputEditText inputFirst = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      id = R.id.input_second;
      TextInputEditText inputSecond = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputSecond == null) {
        break missingId;
      }

      id = R.id.input_third;
      TextInputEditText inputThird = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputThird == null) {
        break missingId;
      }

      // Six layouts against three edit fields, all checked in this fixed order; the first one
      // absent ends the search.
      id = R.id.layout_first;
      TextInputLayout layoutFirst = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_second;
      TextInputLayout layoutSecond = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layout_third;
      TextInputLayout layoutThird = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layout_fourth;
      TextInputLayout layoutFourth = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.layout_fifth;
      TextInputLayout layoutFifth = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = R.id.layout_sixth;
      TextInputLayout layoutSixth = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSixth == null) {
        break missingId;
      }

      // The labels are checked last, so a missing label is reported only when every earlier view
      // exists.
      id = R.id.label_first;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.label_sixth;
      TextView labelSixth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // passes every search and then fails with ClassCastException instead of the missing-view
      // exception.
      return new ProfileFormBinding((ConstraintLayout) rootView, dropdownFirst, dropdownSecond,
          dropdownThird, binding_searchHeader, scrollView, contentLayout, inputFirst, inputSecond,
          inputThird, layoutFirst, layoutSecond, layoutThird, layoutFourth, layoutFifth, layoutSixth,
          binding_iconSection, binding_footerSection, progressFirst, progressSecond, progressThird,
          labelFirst, labelSecond, labelThird, labelFourth, labelFifth, labelSixth);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
