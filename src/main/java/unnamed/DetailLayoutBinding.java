/*
 * Binds a MotionLayout-rooted screen to typed references so callers reach its children without
 * their own id lookups. inflate builds the tree from the detail layout, may attach it to a parent,
 * then passes the root to bind, which finds each required child by id and hands the set to the
 * private constructor that stores them in final fields. Eight included sub-layouts are wrapped by
 * calling their own binding type's bind on the found view; frames, the scroll view, labels and
 * dividers stay plain views. A lookup returning null ends in a NullPointerException naming that
 * id, so callers get a fully filled object or none.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is assigned once in the constructor and never changed, so adding a child means
 * adding a field, a constructor parameter, its assignment and a lookup in bind, with the
 * constructor call in bind listing arguments in parameter order.
 */
public final class DetailLayoutBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which keeps the declared type MotionLayout; bind
     * casts the view it was given to this class.
     */
    @NonNull
    private final MotionLayout rootView;

    /**
     * Header wrapper found under detail_header_binding; the summary and form screens look up their
     * headers under other ids, so the id here cannot be swapped for theirs.
     */
    @NonNull
    public final DashboardBinding headerBinding;

    /**
     * Found under detail_action_binding, while the form screen uses action_binding for the same
     * binding type.
     */
    @NonNull
    public final ListItemBinding2 actionBinding;

    @NonNull
    public final SettingsPanelBinding fieldBinding;

    /**
     * The three counters share IncludeCounterBinding and differ only by the id each was found
     * under: first_counter_binding, second_counter_binding or third_counter_binding.
     */
    @NonNull
    public final IncludeCounterBinding firstCounterBinding;

    @NonNull
    public final IncludeCounterBinding secondCounterBinding;

    @NonNull
    public final IncludeCounterBinding thirdCounterBinding;

    @NonNull
    public final ToggleBinding statBinding;

    /**
     * The six frames come from first_frame through sixth_frame; a view with one of those ids but
     * another class makes the cast in bind throw ClassCastException instead of the missing-view
     * error.
     */
    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final FrameLayout thirdFrame;

    @NonNull
    public final FrameLayout fourthFrame;

    @NonNull
    public final FrameLayout fifthFrame;

    @NonNull
    public final FrameLayout sixthFrame;

    /**
     * Buttons row wrapper found under buttons_binding, the same id the form and summary screens
     * use.
     */
    @NonNull
    public final ImageRowBinding buttonsBinding;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Names do not follow ids here: firstLabel is found under title_label, secondLabel under
     * ninth_label and thirdLabel under tenth_label.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    /**
     * Divider ids are shifted by one from the names: firstDivider comes from second_divider,
     * secondDivider from third_divider and thirdDivider from fourth_divider.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    /**
     * Private so instances come only from bind, which has already rejected every null; the
     * constructor stores references without checking them.
     */
    private DetailLayoutBinding(
        @NonNull MotionLayout rootView,
        @NonNull DashboardBinding headerBinding,
        @NonNull ListItemBinding2 actionBinding,
        @NonNull SettingsPanelBinding fieldBinding,
        @NonNull IncludeCounterBinding firstCounterBinding,
        @NonNull IncludeCounterBinding secondCounterBinding,
        @NonNull IncludeCounterBinding thirdCounterBinding,
        @NonNull ToggleBinding statBinding,
        @NonNull FrameLayout firstFrame,
        @NonNull FrameLayout secondFrame,
        @NonNull FrameLayout thirdFrame,
        @NonNull FrameLayout fourthFrame,
        @NonNull FrameLayout fifthFrame,
        @NonNull FrameLayout sixthFrame,
        @NonNull ImageRowBinding buttonsBinding,
        @NonNull NestedScrollView scrollView,
        @NonNull TextView firstLabel,
        @NonNull TextView secondLabel,
        @NonNull TextView thirdLabel,
        @NonNull View firstDivider,
        @NonNull View secondDivider,
        @NonNull View thirdDivider
    ) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.actionBinding = actionBinding;
        this.fieldBinding = fieldBinding;
        this.firstCounterBinding = firstCounterBinding;
        this.secondCounterBinding = secondCounterBinding;
        this.thirdCounterBinding = thirdCounterBinding;
        this.statBinding = statBinding;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.fourthFrame = fourthFrame;
        this.fifthFrame = fifthFrame;
        this.sixthFrame = sixthFrame;
        this.buttonsBinding = buttonsBinding;
        this.scrollView = scrollView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
    }

    /**
     * Returns the view passed to bind, narrowed from View to MotionLayout for the ViewBinding
     * contract.
     */
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the inflater build layout params from a non-null parent, but
        // leaves adding to the explicit step below, so root is always the inflated layout rather
        // than the parent.
        View root = inflater.inflate(R.layout.detail_layout, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; addView places the root last among the parent's
            // children, keeping the layout params set by the inflater.
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required child is missing the exception propagates
        // while the root stays in parent.
        return bind(root);
    }

    @NonNull
    public static DetailLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when control leaves the missingId
        // block it names the child that came back null.
        int id;
        // Both failure styles end at the throw after this block: a missing plain view uses break
        // missingId, and a missing included layout skips its if body and falls out through the
        // closing braces. Only the return in the innermost branch leaves without the exception.
        missingId: {
            View headerBinding;
            id = R.id.detail_header_binding;
            // findChildViewById searches inside the root's children for the id and does not match
            // the root view itself.
            headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding != null) {
                // Each included layout is bound as soon as it is found, before later ids are
                // checked, so its bind has already run if a later lookup fails.
                DashboardBinding binding_headerBinding = DashboardBinding.bind(headerBinding);
                View actionBinding;
                id = R.id.detail_action_binding;
                actionBinding = ViewBindings.findChildViewById(rootView, id);
                if (actionBinding != null) {
                    ListItemBinding2 binding_actionBinding = ListItemBinding2.bind(actionBinding);
                    View fieldBinding;
                    id = R.id.field_binding;
                    fieldBinding = ViewBindings.findChildViewById(rootView, id);
                    if (fieldBinding != null) {
                        SettingsPanelBinding binding_fieldBinding = SettingsPanelBinding.bind(fieldBinding);
                        View firstCounterBinding;
                        id = R.id.first_counter_binding;
                        firstCounterBinding = ViewBindings.findChildViewById(rootView, id);
                        if (firstCounterBinding != null) {
                            IncludeCounterBinding binding_firstCounterBinding = IncludeCounterBinding.bind(firstCounterBinding);
                            View secondCounterBinding;
                            id = R.id.second_counter_binding;
                            secondCounterBinding = ViewBindings.findChildViewById(rootView, id);
                            if (secondCounterBinding != null) {
                                IncludeCounterBinding binding_secondCounterBinding = IncludeCounterBinding.bind(secondCounterBinding);
                                View thirdCounterBinding;
                                id = R.id.third_counter_binding;
                                thirdCounterBinding = ViewBindings.findChildViewById(rootView, id);
                                if (thirdCounterBinding != null) {
                                    IncludeCounterBinding binding_thirdCounterBinding = IncludeCounterBinding.bind(thirdCounterBinding);
                                    View statBinding;
                                    id = R.id.stat_binding;
                                    statBinding = ViewBindings.findChildViewById(rootView, id);
                                    if (statBinding != null) {
                                        ToggleBinding binding_statBinding = ToggleBinding.bind(statBinding);
                                        FrameLayout firstFrame;
                                        id = R.id.first_frame;
                                        // Example: with every include present but no first_frame,
                                        // id equals R.id.first_frame at this break, and the
                                        // message is the prefix followed by that id's resource
                                        // name.
                                        firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (firstFrame == null) {
                                            break missingId;
                                        }

                                        FrameLayout secondFrame;
                                        id = R.id.second_frame;
                                        secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (secondFrame == null) {
                                            break missingId;
                                        }

                                        FrameLayout thirdFrame;
                                        id = R.id.third_frame;
                                        thirdFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (thirdFrame == null) {
                                            break missingId;
                                        }

                                        FrameLayout fourthFrame;
                                        id = R.id.fourth_frame;
                                        fourthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (fourthFrame == null) {
                                            break missingId;
                                        }

                                        FrameLayout fifthFrame;
                                        id = R.id.fifth_frame;
                                        fifthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (fifthFrame == null) {
                                            break missingId;
                                        }

                                        FrameLayout sixthFrame;
                                        id = R.id.sixth_frame;
                                        sixthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (sixthFrame == null) {
                                            break missingId;
                                        }

                                        View buttonsBinding;
                                        id = R.id.buttons_binding;
                                        buttonsBinding = ViewBindings.findChildViewById(rootView, id);
                                        // The buttons row is the one included layout checked after
                                        // the frames, so the remaining lookups nest one level
                                        // deeper than the frames before it.
                                        if (buttonsBinding != null) {
                                            ImageRowBinding binding_buttonsBinding = ImageRowBinding.bind(buttonsBinding);
                                            NestedScrollView scrollView;
                                            id = R.id.scroll_view;
                                            scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView == null) {
                                                break missingId;
                                            }

                                            TextView firstLabel;
                                            id = R.id.title_label;
                                            // The label and divider ids below are the shifted ones
                                            // noted at the fields, so renaming an id in the layout
                                            // means editing these lookups, not the field names.
                                            firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (firstLabel == null) {
                                                break missingId;
                                            }

                                            TextView secondLabel;
                                            id = R.id.ninth_label;
                                            secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (secondLabel == null) {
                                                break missingId;
                                            }

                                            TextView thirdLabel;
                                            id = R.id.tenth_label;
                                            thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (thirdLabel == null) {
                                                break missingId;
                                            }

                                            View firstDivider;
                                            id = R.id.second_divider;
                                            firstDivider = ViewBindings.findChildViewById(rootView, id);
                                            if (firstDivider == null) {
                                                break missingId;
                                            }

                                            View secondDivider;
                                            id = R.id.third_divider;
                                            secondDivider = ViewBindings.findChildViewById(rootView, id);
                                            if (secondDivider == null) {
                                                break missingId;
                                            }

                                            View thirdDivider;
                                            id = R.id.fourth_divider;
                                            thirdDivider = ViewBindings.findChildViewById(rootView, id);
                                            if (thirdDivider == null) {
                                                break missingId;
                                            }

                                            // The cast to MotionLayout happens only here, after
                                            // every lookup, so a root of another class fails with
                                            // ClassCastException even when all children were
                                            // found.
                                            return new DetailLayoutBinding((MotionLayout) rootView, binding_headerBinding,
                                                    binding_actionBinding, binding_fieldBinding,
                                                    binding_firstCounterBinding, binding_secondCounterBinding,
                                                    binding_thirdCounterBinding, binding_statBinding, firstFrame,
                                                    secondFrame, thirdFrame, fourthFrame, fifthFrame, sixthFrame,
                                                    binding_buttonsBinding, scrollView, firstLabel, secondLabel,
                                                    thirdLabel, firstDivider, secondDivider, thirdDivider);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // which the NullPointerException carries to the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
