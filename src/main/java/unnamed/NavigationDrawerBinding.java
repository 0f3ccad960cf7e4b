package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The type of the ViewBinding for {@code common_drawer}.
 */
public final class NavigationDrawerBinding implements ViewBinding {
    /**
     * The root view of the binding.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * The binding for the included layout with the ID of <code>header_container</code>.
     */

    @NonNull
    public final ContentPanelBinding2 headerContainer;


    /**
     * The binding for the {@link ConstraintLayout} with the ID of <code>content_layout</code>.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The binding for the {@link FragmentContainerView} with the ID of <code>fragment_container</code>.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * The binding for the {@link MaterialDrawerSliderView} with the ID of <code>drawer_slider</code>.
     */
    @NonNull
    public final MaterialDrawerSliderView mdsvDrawer;

    /**
     * The binding for the {@link RealtimeBlurView} with the ID of <code>blur_view</code>.
     */
    @NonNull
    public final RealtimeBlurView blurView;

    /**
     * The binding for the included layout with the ID of <code>toolbar_container</code>.
     */

    @NonNull
    public final SwitcherBinding toolbarContainer;


    /**
     * The last parameter is stored as toolbarContainer. The order must match the call at the end
     * of bind().
     */
    private NavigationDrawerBinding(@NonNull DrawerLayout rootView, @NonNull ContentPanelBinding2 headerContainer, @NonNull ConstraintLayout contentLayout, @NonNull FragmentContainerView fragmentContainer, @NonNull MaterialDrawerSliderView drawerSlider, @NonNull RealtimeBlurView blurView,
                                    @NonNull SwitcherBinding switcherBinding) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.mdsvDrawer = drawerSlider;
        this.blurView = blurView;
        this.toolbarContainer = switcherBinding;
    }

    public ContentPanelBinding2 getClHwStats() {
        return headerContainer;
    }

    /**
     * a() returns the same root as getRootView().
     */
    @Override
    public DrawerLayout getRoot() {
        return getRootView();
    }

    /**
     * Retrieves the root view of this binding.
     *
     * @return The root view of this binding.
     */
    @NonNull
    public DrawerLayout getRootView() {
        return rootView;
    }

    /**
     * Returns a new {@link NavigationDrawerBinding} instance by inflating {@code common_drawer}
     * without a parent.
     *
     * @param inflater the {@link LayoutInflater} to be used to inflate this binding.
     * @return A fully bound {@link NavigationDrawerBinding} instance.
     */
    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns a new {@link NavigationDrawerBinding} instance by inflating {@code common_drawer}
     * into a {@link ViewGroup} specified in the second argument.
     *
     * @param inflater     the {@link LayoutInflater} to be used to inflate this binding.
     * @param root         the {@link ViewGroup} into which to inflate this binding, or null.
     * @param attachToRoot {@code true} to attach the inflated layout to the parent {@link ViewGroup}, or {@code false} otherwise.
     * @return A fully bound {@link NavigationDrawerBinding} instance.
     */
    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root is passed with false so it only supplies layout params, and attaching is done by
        // hand below. attachToRoot true with a null root throws at addView.
        View inflated = inflater.inflate(R.layout.common_drawer, root, false);
        if (attachToRoot) {
            root.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * Returns a new {@link NavigationDrawerBinding} instance based on the specified `View` instance.
     *
     * @param rootView the `View` instance to base the binding on.
     * @return A fully bound {@link NavigationDrawerBinding} instance.
     */
    @NonNull
    public static NavigationDrawerBinding bind(@NonNull View rootView) {
        // Views are looked up in field order, and each missing one throws at once, so only the
        // first missing id is reported. id always holds the id being looked up, so the message
        // names it.
        int id;

        id = R.id.header_container;
        View view;
        ContentPanelBinding2 headerContainer;
        // header_container is an included layout. The found view is handed to
        // ContentPanelBinding2.bind, which can throw for its own missing children.
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            headerContainer = ContentPanelBinding2.bind(view);
        }


        id = R.id.content_layout;
        // A null result is treated as a missing required view.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.fragment_container;

        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }


        id = R.id.drawer_slider;

        MaterialDrawerSliderView drawerSlider = ViewBindings.findChildViewById(rootView, id);
        if (drawerSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.blur_view;

        RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
        if (blurView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.toolbar_container;

        SwitcherBinding toolbarContainer;
        // view is reused from the header lookup. The toolbar include is bound through
        // SwitcherBinding.bind, which can throw for its own children.
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            toolbarContainer = SwitcherBinding.bind(view);
        }


        // This throws ClassCastException if the inflated root is not a DrawerLayout. The argument
        // order follows the constructor.
        return new NavigationDrawerBinding((DrawerLayout) rootView, headerContainer, contentLayout, fragmentContainer, drawerSlider, blurView, toolbarContainer);


    }
}
