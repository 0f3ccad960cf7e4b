/*
 * Binds a MotionLayout-rooted form screen to typed fields: text inputs and their input layouts,
 * labels, dividers, images, a progress view and several containers. inflate builds the tree from
 * the form layout and passes the root to bind, which looks up each required child by id in a fixed
 * order and hands them all to the private constructor. Four included sub-layouts are wrapped by
 * calling their own binding type's bind on the found view; every other child is cast to its widget
 * class. The first lookup returning null ends in a NullPointerException naming that id, so no
 * partly filled binding is returned.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds forty-four child references plus the root, all final and set once; the constructor
 * parameters, the assignments and the argument list in bind follow the same order, which must be
 * kept in step when a child is added or removed.
 */
public final class FormLayoutBinding implements ViewBinding {
    /**
     * Reached only through getRoot; bind casts its argument to MotionLayout when building the
     * object, so a root of another class fails there.
     */
    @NonNull
    private final MotionLayout rootView;

    /**
     * Header wrapper found under header_binding, an id distinct from the ones the detail and
     * summary screens use for their headers.
     */
    @NonNull
    public final DashboardBinding headerBinding;

    /**
     * contentLayout and summaryLayout are both ConstraintLayouts, told apart only by their ids
     * content_layout and summary_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout summaryLayout;

    /**
     * Wrapper built by ListItemBinding2.bind from the view under action_binding; the detail screen
     * binds the same type from detail_action_binding.
     */
    @NonNull
    public final ListItemBinding2 actionBinding;

    /**
     * Progress indicator from the CircularProgressView library, found under progress_view; the
     * binding only holds it and sets no progress itself.
     */
    @NonNull
    public final CircularProgressView progressView;

    /**
     * Single FrameLayout under frame_layout, checked right after the progress view and before the
     * buttons row.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Buttons row wrapper under buttons_binding, the id the other two screens also use, so all
     * three bind the same ImageRowBinding type from it.
     */
    @NonNull
    public final ImageRowBinding buttonsBinding;

    /**
     * imageFirst and imageSecond are ImageViews under image_first and image_second, checked in
     * that order after the buttons row is bound.
     */
    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    /**
     * Scroll container under scroll_view, the same id the other two screens bind, cast to the
     * AndroidX NestedScrollView class.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Container from the ShapeOfView library, found under shape_view and held as the base
     * ShapeOfView type, so any subclass placed under that id passes the cast.
     */
    @NonNull
    public final ShapeOfView shapeView;

    /**
     * Footer wrapper built by ShapeTextBinding.bind from the view under footer_binding; it is the
     * last included layout checked before the inputs.
     */
    @NonNull
    public final ShapeTextBinding footerBinding;

    /**
     * The eight inputs are Material TextInputEditText views under first_input through
     * eighth_input; their ids and field names match one to one.
     */
    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputEditText thirdInput;

    @NonNull
    public final TextInputEditText fourthInput;

    @NonNull
    public final TextInputEditText fifthInput;

    @NonNull
    public final TextInputEditText sixthInput;

    @NonNull
    public final TextInputEditText seventhInput;

    @NonNull
    public final TextInputEditText eighthInput;

    /**
     * The eight TextInputLayout fields are held apart from the inputs; nothing in this class
     * relates firstInput to firstInputLayout, so which input sits in which layout is not checked
     * here.
     */
    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextInputLayout thirdInputLayout;

    @NonNull
    public final TextInputLayout fourthInputLayout;

    @NonNull
    public final TextInputLayout fifthInputLayout;

    @NonNull
    public final TextInputLayout sixthInputLayout;

    @NonNull
    public final TextInputLayout seventhInputLayout;

    @NonNull
    public final TextInputLayout eighthInputLayout;

    /**
     * Twelve labels found under first_label through twelfth_label; ninth_label and tenth_label are
     * also ids the detail and summary screens look up, there stored as secondLabel and thirdLabel.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView seventhLabel;

    @NonNull
    public final TextView eighthLabel;

    @NonNull
    public final TextView ninthLabel;

    @NonNull
    public final TextView tenthLabel;

    @NonNull
    public final TextView eleventhLabel;

    @NonNull
    public final TextView twelfthLabel;

    /**
     * Four plain View dividers whose ids match their names, first_divider through fourth_divider.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    /**
     * Private so that objects come only from bind after every argument has passed its null check;
     * the order of its 45 parameters is the order bind passes them.
     */
    private FormLayoutBinding(
        @NonNull MotionLayout rootView,
        @NonNull DashboardBinding headerBinding,
        @NonNull ConstraintLayout contentLayout,
        @NonNull ConstraintLayout summaryLayout,
        @NonNull ListItemBinding2 actionBinding,
        @NonNull CircularProgressView progressView,
        @NonNull FrameLayout frameLayout,
        @NonNull ImageRowBinding buttonsBinding,
        @NonNull ImageView imageFirst,
        @NonNull ImageView imageSecond,
        @NonNull NestedScrollView scrollView,
        @NonNull ShapeOfView shapeView,
        @NonNull ShapeTextBinding footerBinding,
        @NonNull TextInputEditText firstInput,
        @NonNull TextInputEditText secondInput,
        @NonNull TextInputEditText thirdInput,
        @NonNull TextInputEditText fourthInput,
        @NonNull TextInputEditText fifthInput,
        @NonNull TextInputEditText sixthInput,
        @NonNull TextInputEditText seventhInput,
        @NonNull TextInputEditText eighthInput,
        @NonNull TextInputLayout firstInputLayout,
        @NonNull TextInputLayout secondInputLayout,
        @NonNull TextInputLayout thirdInputLayout,
        @NonNull TextInputLayout fourthInputLayout,
        @NonNull TextInputLayout fifthInputLayout,
        @NonNull TextInputLayout sixthInputLayout,
        @NonNull TextInputLayout seventhInputLayout,
        @NonNull TextInputLayout eighthInputLayout,
        @NonNull TextView firstLabel,
        @NonNull TextView secondLabel,
        @NonNull TextView thirdLabel,
        @NonNull TextView fourthLabel,
        @NonNull TextView fifthLabel,
        @NonNull TextView sixthLabel,
        @NonNull TextView seventhLabel,
        @NonNull TextView eighthLabel,
        @NonNull TextView ninthLabel,
        @NonNull TextView tenthLabel,
        @NonNull TextView eleventhLabel,
        @NonNull TextView twelfthLabel,
        @NonNull View firstDivider,
        @NonNull View secondDivider,
        @NonNull View thirdDivider,
        @NonNull View fourthDivider
    ) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.summaryLayout = summaryLayout;
        this.actionBinding = actionBinding;
        this.progressView = progressView;
        this.frameLayout = frameLayout;
        this.buttonsBinding = buttonsBinding;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.scrollView = scrollView;
        this.shapeView = shapeView;
        this.footerBinding = footerBinding;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthInputLayout = fifthInputLayout;
        this.sixthInputLayout = sixthInputLayout;
        this.seventhInputLayout = seventhInputLayout;
        this.eighthInputLayout = eighthInputLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
    }

    /**
     * Returns the root given to bind, typed as MotionLayout to satisfy ViewBinding with a narrower
     * type.
     */
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the inflater can still derive layout params from a
        // non-null parent while the return value stays the form root.
        View root = inflater.inflate(R.layout.form_layout, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent; the root
            // is appended as the parent's last child.
            parent.addView(root);
        }
        // bind runs after the root is attached, so a missing child throws with the root already
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static FormLayoutBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup; after leaving the missingId block it holds the id
        // whose lookup failed.
        int id;
        // A missing plain view breaks out of this labeled block; a missing include skips its if
        // body and falls out of the same block. Both land on the throw below, and only the final
        // return escapes it.
        missingId: {
            View headerBinding;
            id = R.id.header_binding;
            // findChildViewById looks for the id among the views below the root, not on the root
            // itself.
            headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding != null) {
                // Bound at once, before content_layout is looked up, so the header's bind runs
                // even when the next plain view turns out to be missing.
                DashboardBinding binding_headerBinding = DashboardBinding.bind(headerBinding);
                id = R.id.content_layout;
                // Unlike the detail and summary screens, plain views here are checked between
                // includes, so a missing content_layout is reported before action_binding is even
                // looked up.
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout == null) {
                    break missingId;
                }
                id = R.id.summary_layout;
                ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (summaryLayout == null) {
                    break missingId;
                }
                id = R.id.action_binding;
                View actionBinding = ViewBindings.findChildViewById(rootView, id);
                if (actionBinding != null) {
                    // The action row is bound right away, before progress_view and later ids are
                    // tried, so its bind has run even if a later lookup throws.
                    ListItemBinding2 binding_actionBinding = ListItemBinding2.bind(actionBinding);
                    id = R.id.progress_view;
                    // The cast assumes the view under progress_view is a CircularProgressView;
                    // another class throws ClassCastException, not the missing-view error.
                    CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
                    if (progressView == null) {
                        break missingId;
                    }
                    id = R.id.frame_layout;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout == null) {
                        break missingId;
                    }
                    id = R.id.buttons_binding;
                    View buttonsBinding = ViewBindings.findChildViewById(rootView, id);
                    if (buttonsBinding != null) {
                        // From here on the buttons row is bound, so a failure among the image,
                        // scroll or shape lookups still leaves its bind already executed.
                        ImageRowBinding binding_buttonsBinding = ImageRowBinding.bind(buttonsBinding);
                        id = R.id.image_first;
                        ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageFirst == null) {
                            break missingId;
                        }
                        id = R.id.image_second;
                        ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageSecond == null) {
                            break missingId;
                        }
                        id = R.id.scroll_view;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                        if (scrollView == null) {
                            break missingId;
                        }
                        id = R.id.shape_view;
                        ShapeOfView shapeView = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
                        if (shapeView == null) {
                            break missingId;
                        }
                        id = R.id.footer_binding;
                        View footerBinding = ViewBindings.findChildViewById(rootView, id);
                        if (footerBinding != null) {
                            // Once the footer is bound, all thirty-two remaining lookups are plain
                            // views, each ending the block on null.
                            ShapeTextBinding binding_footerBinding = ShapeTextBinding.bind(footerBinding);
                            id = R.id.first_input;
                            // Example: if only third_input were missing, the first two inputs are
                            // found, id becomes R.id.third_input, the break fires, and the message
                            // is the prefix followed by that id's resource name.
                            TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (firstInput == null) {
                                break missingId;
                            }
                            id = R.id.second_input;
                            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (secondInput == null) {
                                break missingId;
                            }
                            id = R.id.third_input;
                            TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (thirdInput == null) {
                                break missingId;
                            }
                            id = R.id.fourth_input;
                            TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (fourthInput == null) {
                                break missingId;
                            }
                            id = R.id.fifth_input;
                            TextInputEditText fifthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (fifthInput == null) {
                                break missingId;
                            }
                            id = R.id.sixth_input;
                            TextInputEditText sixthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (sixthInput == null) {
                                break missingId;
                            }
                            id = R.id.seventh_input;
                            TextInputEditText seventhInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (seventhInput == null) {
                                break missingId;
                            }
                            id = R.id.eighth_input;
                            TextInputEditText eighthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (eighthInput == null) {
                                break missingId;
                            }
                            id = R.id.first_input_layout;
                            // Input layouts are looked up after all eight inputs, so with both a
                            // missing input and a missing layout, the input's id is the one
                            // reported.
                            TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (firstInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.second_input_layout;
                            TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (secondInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.third_input_layout;
                            TextInputLayout thirdInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (thirdInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.fourth_input_layout;
                            TextInputLayout fourthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (fourthInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.fifth_input_layout;
                            TextInputLayout fifthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (fifthInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.sixth_input_layout;
                            TextInputLayout sixthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (sixthInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.seventh_input_layout;
                            TextInputLayout seventhInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (seventhInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.eighth_input_layout;
                            TextInputLayout eighthInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (eighthInputLayout == null) {
                                break missingId;
                            }
                            id = R.id.first_label;
                            // Labels are checked first to twelfth; with several missing, the
                            // lowest-numbered one's id is the one the message names.
                            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (firstLabel == null) {
                                break missingId;
                            }
                            id = R.id.second_label;
                            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (secondLabel == null) {
                                break missingId;
                            }
                            id = R.id.third_label;
                            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (thirdLabel == null) {
                                break missingId;
                            }
                            id = R.id.fourth_label;
                            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (fourthLabel == null) {
                                break missingId;
                            }
                            id = R.id.fifth_label;
                            TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (fifthLabel == null) {
                                break missingId;
                            }
                            id = R.id.sixth_label;
                            TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (sixthLabel == null) {
                                break missingId;
                            }
                            id = R.id.seventh_label;
                            TextView seventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (seventhLabel == null) {
                                break missingId;
                            }
                            id = R.id.eighth_label;
                            TextView eighthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (eighthLabel == null) {
                                break missingId;
                            }
                            id = R.id.ninth_label;
                            // Same R.id.ninth_label the other screens bind; here it stays
                            // ninthLabel, in the other two it becomes secondLabel.
                            TextView ninthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (ninthLabel == null) {
                                break missingId;
                            }
                            id = R.id.tenth_label;
                            TextView tenthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tenthLabel == null) {
                                break missingId;
                            }
                            id = R.id.eleventh_label;
                            TextView eleventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (eleventhLabel == null) {
                                break missingId;
                            }
                            id = R.id.twelfth_label;
                            TextView twelfthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (twelfthLabel == null) {
                                break missingId;
                            }
                            id = R.id.first_divider;
                            // Dividers are the last plain lookups; a missing fourth_divider is
                            // reported only after every other child was found.
                            View firstDivider = ViewBindings.findChildViewById(rootView, id);
                            if (firstDivider == null) {
                                break missingId;
                            }
                            id = R.id.second_divider;
                            View secondDivider = ViewBindings.findChildViewById(rootView, id);
                            if (secondDivider == null) {
                                break missingId;
                            }
                            id = R.id.third_divider;
                            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
                            if (thirdDivider == null) {
                                break missingId;
                            }
                            id = R.id.fourth_divider;
                            View fourthDivider = ViewBindings.findChildViewById(rootView, id);
                            if (fourthDivider == null) {
                                break missingId;
                            }

                            // The cast to MotionLayout comes last, after all forty-four lookups,
                            // so a wrong root class surfaces only once every child has been found.
                            return new FormLayoutBinding((MotionLayout) rootView, binding_headerBinding,
                                    contentLayout, summaryLayout, binding_actionBinding, progressView,
                                    frameLayout, binding_buttonsBinding, imageFirst, imageSecond,
                                    scrollView, shapeView, binding_footerBinding, firstInput,
                                    secondInput, thirdInput, fourthInput, fifthInput, sixthInput,
                                    seventhInput, eighthInput, firstInputLayout, secondInputLayout,
                                    thirdInputLayout, fourthInputLayout, fifthInputLayout,
                                    sixthInputLayout, seventhInputLayout, eighthInputLayout,
                                    firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
                                    sixthLabel, seventhLabel, eighthLabel, ninthLabel, tenthLabel,
                                    eleventhLabel, twelfthLabel, firstDivider, secondDivider,
                                    thirdDivider, fourthDivider);
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its package:type/entry name so the NullPointerException
        // message points at the missing child in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
