/*
 * Same structure and resource IDs as CompactImageRowBinding. bind finds an ImageView and a plain
 * View below a ConstraintLayout root, throws a NullPointerException naming the first missing ID,
 * and only then builds the instance.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private final ConstraintLayout rootLayout;
    public final ImageView imageView;
    /**
     * The public field view2 and getOverlayView return the same object, so callers may use either.
     */
    public final View view2;

    private ImageRowBinding(ConstraintLayout rootLayout,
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

    public static ImageRowBinding bind(View rootView) {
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

        // If rootView is not a ConstraintLayout, this cast throws ClassCastException after both
        // lookups have already succeeded.
        return new ImageRowBinding((ConstraintLayout) rootView, imageView, view2);
    }
}
