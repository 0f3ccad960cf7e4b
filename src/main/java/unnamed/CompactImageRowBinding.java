/*
 * Holds direct references to an ImageView and one plain View found below a ConstraintLayout root,
 * so callers reach them without repeated lookups. The static bind method does both lookups once,
 * in a fixed order. It stops with a NullPointerException naming the missing resource. The
 * constructor is private, so bind is the only way to get an instance.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompactImageRowBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final View view2;

    private CompactImageRowBinding(ConstraintLayout rootLayout,
            ImageView imageView,
            View view2) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.view2 = view2;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /** view2 is the overlay over the menu icon that screens use to open the drawer. */
    public View getOverlayView() {
        return view2;
    }

    /**
     * The ImageView lookup runs first, so when both views are missing the exception names the
     * image view's ID, not the second one.
     */
    public static CompactImageRowBinding bind(View rootView) {
        int id;

        id = 2131427925;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428629;
        View view2 = ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast runs only after both lookups succeed, and throws ClassCastException if rootView
        // is not a ConstraintLayout.
        return new CompactImageRowBinding((ConstraintLayout) rootView, imageView, view2);
    }
}
