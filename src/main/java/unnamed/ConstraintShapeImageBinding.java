/*
 * Holds the ShapeOfView root and nine children of one layout: a ConstraintLayout, top and bottom
 * frames, an image and five text views. inflate builds the tree and passes its root to bind. bind
 * searches for the children in a fixed order, each lookup guarded by the success of the one
 * before. It returns a holder with final references, or throws naming the first child it could not
 * find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintShapeImageBinding
implements ViewBinding {
    private final ShapeOfView rootShape;
    public final ConstraintLayout constraintLayout;
    public final FrameLayout frameLayoutTop;
    public final FrameLayout frameLayoutBottom;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView dateText;
    public final TextView statusText;

    /**
     * Arguments map to fields by position, not by ID. Here 2131428549 is the fourth text view and
     * lands in dateText, while ConstraintShapeImageAltBinding puts the same ID in statusText.
     */
    private ConstraintShapeImageBinding(ShapeOfView rootShape, ConstraintLayout constraintLayout, FrameLayout frameLayoutTop, FrameLayout frameLayoutBottom, ImageView imageView, TextView titleText, TextView subtitleText, TextView priceText, TextView dateText, TextView statusText) {
        this.rootShape = rootShape;
        this.constraintLayout = constraintLayout;
        this.frameLayoutTop = frameLayoutTop;
        this.frameLayoutBottom = frameLayoutBottom;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return getRootShape();
    }

    public ShapeOfView getRootShape() {
        return this.rootShape;
    }

    /**
     * No parent is supplied, so the root stays detached and receives no container layout params.
     */
    public static ConstraintShapeImageBinding inflate(LayoutInflater inflater) {
        return ConstraintShapeImageBinding.inflate(inflater, null, false);
    }

    public static ConstraintShapeImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root that bind expects.
        // The explicit addView needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(2131624000, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintShapeImageBinding.bind(root);
    }

    public static ConstraintShapeImageBinding bind(View rootView) {
        // id records the ID being searched before each call. A missing image, for instance, exits
        // after three successful lookups with id at 2131427916.
        int id = 2131427489;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427489);
        if (constraintLayout != null) {
            id = 2131427770;
            FrameLayout frameLayoutTop2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427770);
            if (frameLayoutTop2 != null) {
                // The bottom frame here uses 2131427791; the other constraint-based bindings look
                // up this slot by different IDs.
                id = 2131427791;
                FrameLayout frameLayoutBottom2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427791);
                if (frameLayoutBottom2 != null) {
                    id = 2131427916;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131427916);
                    if (imageView2 != null) {
                        id = 2131428398;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428398);
                        if (textView != null) {
                            id = 2131428451;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428451);
                            if (textView2 != null) {
                                id = 2131428462;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131428462);
                                if (textView3 != null) {
                                    id = 2131428549;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131428549);
                                    if (textView4 != null) {
                                        id = 2131428574;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, 2131428574);
                                        if (textView5 != null) {
                                            // The root cast fails with ClassCastException if the
                                            // inflated root is not a ShapeOfView.
                                            return new ConstraintShapeImageBinding((ShapeOfView)rootView, constraintLayout, frameLayoutTop2, frameLayoutBottom2, imageView2, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing ID into a name for the message and throws
        // Resources.NotFoundException for an ID it cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
