/*
 * Binds a layout with a ShapeOfView root holding a ConstraintLayout, two frames, an image and five
 * text views, exposing each as a final field. Both inflate overloads produce the view tree and
 * rely on bind. bind resolves the nine children in order, stopping at the first null. That child's
 * ID is turned into a resource name for the thrown NullPointerException; when none are missing,
 * the holder is built from the found views.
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

public final class ConstraintShapeImageFourTextBinding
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
     * The constructor stores views by position. bind passes the five text views in the order they
     * were looked up, first to titleText and last to statusText.
     */
    private ConstraintShapeImageFourTextBinding(ShapeOfView rootShape, ConstraintLayout constraintLayout, FrameLayout frameLayoutTop, FrameLayout frameLayoutBottom, ImageView imageView, TextView titleText, TextView subtitleText, TextView priceText, TextView dateText, TextView statusText) {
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
     * Without a parent, the inflated root is not attached and has no container layout params.
     */
    public static ConstraintShapeImageFourTextBinding inflate(LayoutInflater inflater) {
        return ConstraintShapeImageFourTextBinding.inflate(inflater, null, false);
    }

    public static ConstraintShapeImageFourTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false in the inflater call, so the new root is returned. Attaching is
        // left to addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624006, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintShapeImageFourTextBinding.bind(root);
    }

    public static ConstraintShapeImageFourTextBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. If the ConstraintLayout is missing,
        // nothing else is searched and 2131427489 is reported.
        int id = 2131427489;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131427489);
        if (constraintLayout != null) {
            // The top frame ID 2131427762 differs from the 2131427770 used for this slot in the
            // other constraint-based bindings.
            id = 2131427762;
            FrameLayout frameLayoutTop2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427762);
            if (frameLayoutTop2 != null) {
                id = 2131427784;
                FrameLayout frameLayoutBottom2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427784);
                if (frameLayoutBottom2 != null) {
                    id = 2131427916;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131427916);
                    if (imageView2 != null) {
                        // The title text is found by 2131428381 here, not by the 2131428398 used
                        // in the other constraint-based bindings.
                        id = 2131428381;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428381);
                        if (textView != null) {
                            id = 2131428430;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428430);
                            if (textView2 != null) {
                                id = 2131428462;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131428462);
                                if (textView3 != null) {
                                    id = 2131428493;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131428493);
                                    if (textView4 != null) {
                                        id = 2131428549;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, 2131428549);
                                        if (textView5 != null) {
                                            // Throws ClassCastException if the layout root is not
                                            // a ShapeOfView.
                                            return new ConstraintShapeImageFourTextBinding((ShapeOfView)rootView, constraintLayout, frameLayoutTop2, frameLayoutBottom2, imageView2, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failing ID becomes a resource name for the message; an unresolvable ID makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
