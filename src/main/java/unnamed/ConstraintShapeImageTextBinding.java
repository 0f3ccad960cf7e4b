/*
 * Provides typed access to a ShapeOfView root and its ConstraintLayout, two frames, image and five
 * text views. inflate creates the hierarchy from a layout resource and sends the root to bind.
 * bind checks each expected child in turn and proceeds only while every lookup succeeds. The
 * result is either a holder of final references or a NullPointerException naming the first missing
 * child.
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

public final class ConstraintShapeImageTextBinding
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
     * Views are assigned by parameter position. bind's lookup order therefore decides which ID
     * ends up in which field: 2131428398 goes to titleText and 2131428549 to statusText.
     */
    private ConstraintShapeImageTextBinding(ShapeOfView rootShape, ConstraintLayout constraintLayout, FrameLayout frameLayoutTop, FrameLayout frameLayoutBottom, ImageView imageView, TextView titleText, TextView subtitleText, TextView priceText, TextView dateText, TextView statusText) {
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
     * Inflating with a null parent leaves the root detached and without container layout params.
     */
    public static ConstraintShapeImageTextBinding inflate(LayoutInflater inflater) {
        return ConstraintShapeImageTextBinding.inflate(inflater, null, false);
    }

    public static ConstraintShapeImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the root itself. addView then attaches
        // on request and needs a non-null parent.
        View root = inflater.inflate(2131624004, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintShapeImageTextBinding.bind(root);
    }

    public static ConstraintShapeImageTextBinding bind(View rootView) {
        // Each ID is stored in id before it is searched, so an early exit reports the failing
        // child. If only the fourth text view is absent, the message names 2131428480.
        int id = 2131427489;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427489);
        if (constraintLayout != null) {
            id = 2131427770;
            FrameLayout frameLayoutTop2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427770);
            if (frameLayoutTop2 != null) {
                // This binding uses 2131427773 for the bottom frame and 2131428410 for the second
                // text view; both differ from the other constraint-based bindings.
                id = 2131427773;
                FrameLayout frameLayoutBottom2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427773);
                if (frameLayoutBottom2 != null) {
                    id = 2131427916;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131427916);
                    if (imageView2 != null) {
                        id = 2131428398;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428398);
                        if (textView != null) {
                            id = 2131428410;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428410);
                            if (textView2 != null) {
                                id = 2131428462;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131428462);
                                if (textView3 != null) {
                                    id = 2131428480;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131428480);
                                    if (textView4 != null) {
                                        id = 2131428549;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, 2131428549);
                                        if (textView5 != null) {
                                            // The cast requires a ShapeOfView root; any other type
                                            // throws ClassCastException.
                                            return new ConstraintShapeImageTextBinding((ShapeOfView)rootView, constraintLayout, frameLayoutTop2, frameLayoutBottom2, imageView2, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing ID to a resource name; getResourceName throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
