/*
 * Binds a layout whose ShapeOfView root contains a ConstraintLayout, two frames, an image and five
 * text views. inflate creates the tree from a layout resource and hands the root to bind. bind
 * checks the nine children one after another, nested so that each lookup runs only if every
 * earlier one succeeded. A complete set yields a holder whose final fields never change; the first
 * absent child stops the search and is named in a NullPointerException.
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

public final class ConstraintShapeImageAltBinding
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
     * Fields are filled by position. bind passes the text views in lookup order, so titleText gets
     * 2131428398, subtitleText 2131428433, priceText 2131428462, dateText 2131428535 and
     * statusText 2131428549.
     */
    private ConstraintShapeImageAltBinding(ShapeOfView rootShape, ConstraintLayout constraintLayout, FrameLayout frameLayoutTop, FrameLayout frameLayoutBottom, ImageView imageView, TextView titleText, TextView subtitleText, TextView priceText, TextView dateText, TextView statusText) {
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
     * Inflates with no parent, so the root is unattached and has no container layout params.
     */
    public static ConstraintShapeImageAltBinding inflate(LayoutInflater inflater) {
        return ConstraintShapeImageAltBinding.inflate(inflater, null, false);
    }

    public static ConstraintShapeImageAltBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the new root for bind. The later
        // addView requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(2131624001, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintShapeImageAltBinding.bind(root);
    }

    public static ConstraintShapeImageAltBinding bind(View rootView) {
        // Before every lookup, id is set to the ID being searched. If only the last text view is
        // missing, all eight earlier checks pass and the throw reports 2131428549.
        int id = 2131427489;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427489);
        if (constraintLayout != null) {
            id = 2131427770;
            FrameLayout frameLayoutTop2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427770);
            if (frameLayoutTop2 != null) {
                // The bottom frame is looked up by 2131427825; each of the other constraint-based
                // bindings uses a different ID for this slot.
                id = 2131427825;
                FrameLayout frameLayoutBottom2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427825);
                if (frameLayoutBottom2 != null) {
                    id = 2131427916;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131427916);
                    if (imageView2 != null) {
                        id = 2131428398;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428398);
                        if (textView != null) {
                            id = 2131428433;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428433);
                            if (textView2 != null) {
                                id = 2131428462;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131428462);
                                if (textView3 != null) {
                                    id = 2131428535;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131428535);
                                    if (textView4 != null) {
                                        id = 2131428549;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, 2131428549);
                                        if (textView5 != null) {
                                            // Casting the root throws ClassCastException unless
                                            // the layout root is a ShapeOfView.
                                            return new ConstraintShapeImageAltBinding((ShapeOfView)rootView, constraintLayout, frameLayoutTop2, frameLayoutBottom2, imageView2, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ID left in id is resolved to its resource name, or Resources.NotFoundException is
        // thrown if the resources do not contain it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
