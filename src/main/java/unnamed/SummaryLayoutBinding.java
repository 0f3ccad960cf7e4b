/*
 * Binds a MotionLayout-rooted summary screen to typed references. inflate builds the tree from the
 * summary layout, may attach it, and passes the root to bind, which finds every required child by
 * id and gives them to the private constructor. Six included sub-layouts, among them three stat
 * rows of one toggle binding type, are wrapped through their own bind; frames, the scroll view,
 * labels and dividers stay plain views. Any null lookup ends in a NullPointerException naming the
 * missing id instead of returning a partial binding.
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
 * All twenty public fields are final and set once in the constructor; bind passes its findings in
 * constructor parameter order, so a new child needs a field, parameter, assignment and lookup kept
 * in that order.
 */
public final class SummaryLayoutBinding implements ViewBinding {
    /**
     * Exposed only via getRoot; bind casts its argument to MotionLayout, so a root of another
     * class fails with ClassCastException.
     */
    @NonNull
    private final MotionLayout rootView;

    /**
     * Header wrapper looked up under summary_header_binding, not the header ids the detail or form
     * screens use.
     */
    @NonNull
    public final DashboardBinding headerBinding;

    /**
     * Tab and banner wrappers come from tab_binding and banner_binding and are bound by
     * IncludeTabBinding and IncludeBannerBinding respectively.
     */
    @NonNull
    public final IncludeTabBinding tabBinding;

    @NonNull
    public final IncludeBannerBinding bannerBinding;

    /**
     * The three stat rows all use ToggleBinding and are distinguished only by first_stat_binding,
     * second_stat_binding and third_stat_binding.
     */
    @NonNull
    public final ToggleBinding firstStatBinding;

    @NonNull
    public final ToggleBinding secondStatBinding;

    @NonNull
    public final ToggleBinding thirdStatBinding;

    /**
     * Frames are looked up under ids prefixed summary_, summary_first_frame to
     * summary_sixth_frame, so they differ from the detail screen's frame ids.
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
     * Buttons row wrapper under buttons_binding, an id shared with the detail and form screens.
     */
    @NonNull
    public final ImageRowBinding buttonsBinding;

    /**
     * Found under scroll_view and cast to NestedScrollView; a view of another class there throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * As on the detail screen, names and ids differ: firstLabel uses title_label, secondLabel
     * ninth_label and thirdLabel tenth_label.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    /**
     * Dividers use the next-numbered ids: firstDivider second_divider, secondDivider
     * third_divider, thirdDivider fourth_divider.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    /**
     * Private so objects come only from bind, which has already checked every argument for null.
     */
    private SummaryLayoutBinding(
        @NonNull MotionLayout rootView,
        @NonNull DashboardBinding headerBinding,
        @NonNull IncludeTabBinding tabBinding,
        @NonNull IncludeBannerBinding bannerBinding,
        @NonNull ToggleBinding firstStatBinding,
        @NonNull ToggleBinding secondStatBinding,
        @NonNull ToggleBinding thirdStatBinding,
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
        this.tabBinding = tabBinding;
        this.bannerBinding = bannerBinding;
        this.firstStatBinding = firstStatBinding;
        this.secondStatBinding = secondStatBinding;
        this.thirdStatBinding = thirdStatBinding;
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
     * Returns the root passed to bind, typed as MotionLayout for the ViewBinding contract.
     */
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached lets a non-null parent supply layout params while the result stays
        // the summary root, not the parent.
        View root = inflater.inflate(R.layout.summary_layout, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent and appends the root as its last child before
            // binding.
            parent.addView(root);
        }
        // If bind throws, the root stays attached to parent when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static SummaryLayoutBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup; after the labeled block ends, it holds the id that was
        // not found.
        int id;
        // A missing plain view breaks out of the block and a missing include skips its if body;
        // both reach the throw, and only the innermost return avoids it.
        missingId: {
            View headerBinding;
            id = R.id.summary_header_binding;
            // findChildViewById searches the root's children for the id, not the root itself.
            headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding != null) {
                DashboardBinding binding_headerBinding = DashboardBinding.bind(headerBinding);
                View tabBinding;
                id = R.id.tab_binding;
                tabBinding = ViewBindings.findChildViewById(rootView, id);
                if (tabBinding != null) {
                    IncludeTabBinding binding_tabBinding = IncludeTabBinding.bind(tabBinding);
                    View bannerBinding;
                    id = R.id.banner_binding;
                    bannerBinding = ViewBindings.findChildViewById(rootView, id);
                    if (bannerBinding != null) {
                        // Each include is bound as soon as it is found, so earlier binds have
                        // already run when a later lookup fails.
                        IncludeBannerBinding binding_bannerBinding = IncludeBannerBinding.bind(bannerBinding);
                        View firstStatBinding;
                        id = R.id.first_stat_binding;
                        firstStatBinding = ViewBindings.findChildViewById(rootView, id);
                        if (firstStatBinding != null) {
                            ToggleBinding binding_firstStatBinding = ToggleBinding.bind(firstStatBinding);
                            View secondStatBinding;
                            id = R.id.second_stat_binding;
                            secondStatBinding = ViewBindings.findChildViewById(rootView, id);
                            if (secondStatBinding != null) {
                                ToggleBinding binding_secondStatBinding = ToggleBinding.bind(secondStatBinding);
                                View thirdStatBinding;
                                id = R.id.third_stat_binding;
                                thirdStatBinding = ViewBindings.findChildViewById(rootView, id);
                                if (thirdStatBinding != null) {
                                    ToggleBinding binding_thirdStatBinding = ToggleBinding.bind(thirdStatBinding);
                                    FrameLayout firstFrame;
                                    id = R.id.summary_first_frame;
                                    firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    // Example: if all six includes are present but
                                    // summary_third_frame is absent, the first two frames are
                                    // found, id is R.id.summary_third_frame at the break, and the
                                    // message names it.
                                    if (firstFrame == null) {
                                        break missingId;
                                    }

                                    FrameLayout secondFrame;
                                    id = R.id.summary_second_frame;
                                    secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (secondFrame == null) {
                                        break missingId;
                                    }

                                    FrameLayout thirdFrame;
                                    id = R.id.summary_third_frame;
                                    thirdFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (thirdFrame == null) {
                                        break missingId;
                                    }

                                    FrameLayout fourthFrame;
                                    id = R.id.summary_fourth_frame;
                                    fourthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (fourthFrame == null) {
                                        break missingId;
                                    }

                                    FrameLayout fifthFrame;
                                    id = R.id.summary_fifth_frame;
                                    fifthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (fifthFrame == null) {
                                        break missingId;
                                    }

                                    FrameLayout sixthFrame;
                                    id = R.id.summary_sixth_frame;
                                    sixthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (sixthFrame == null) {
                                        break missingId;
                                    }

                                    View buttonsBinding;
                                    id = R.id.buttons_binding;
                                    buttonsBinding = ViewBindings.findChildViewById(rootView, id);
                                    // The buttons row is the last include, checked after the
                                    // frames; the remaining lookups sit inside its if body.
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
                                        // Changing the label or divider ids in the layout means
                                        // editing these lookups; the field names will not follow.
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

                                        // The MotionLayout cast runs only after every lookup has
                                        // succeeded.
                                        return new SummaryLayoutBinding((MotionLayout) rootView, binding_headerBinding,
                                                binding_tabBinding, binding_bannerBinding,
                                                binding_firstStatBinding, binding_secondStatBinding,
                                                binding_thirdStatBinding, firstFrame, secondFrame, thirdFrame,
                                                fourthFrame, fifthFrame, sixthFrame, binding_buttonsBinding,
                                                scrollView, firstLabel, secondLabel, thirdLabel, firstDivider,
                                                secondDivider, thirdDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
