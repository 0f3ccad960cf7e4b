/*
 * Binds a layout whose ShapeOfView root contains a frame, an image and four text views; unlike the
 * constraint-based bindings, it has no ConstraintLayout. inflate builds the tree and passes the
 * root to bind. bind looks up the six children in order and either returns a holder with final
 * references or throws for the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeImageFourTextBinding
implements ViewBinding {
    private final ShapeOfView rootShape;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView dateText;

    /**
     * Fields are set by position: bind's first text view goes to titleText and its fourth to
     * dateText.
     */
    private ShapeImageFourTextBinding(ShapeOfView rootShape, FrameLayout frameLayout, ImageView imageView, TextView titleText, TextView subtitleText, TextView priceText, TextView dateText) {
        this.rootShape = rootShape;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
    }

    @Override
    public View getRoot() {
        return getRootShape();
    }

    public ShapeOfView getRootShape() {
        return this.rootShape;
    }

    public static ShapeImageFourTextBinding inflate(LayoutInflater inflater) {
        return ShapeImageFourTextBinding.inflate(inflater, null, false);
    }

    public static ShapeImageFourTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new root because attach is false. Attaching is a separate
        // addView call, which needs a non-null parent.
        View root = inflater.inflate(2131624007, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ShapeImageFourTextBinding.bind(root);
    }

    public static ShapeImageFourTextBinding bind(View rootView) {
        // id follows each lookup, so a null result exits with the matching ID. A missing frame,
        // for example, reports 2131427804 without searching further.
        int id = 2131427804;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427804);
        if (frameLayout != null) {
            id = 2131427916;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131427916);
            if (imageView2 != null) {
                id = 2131428450;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428450);
                if (textView != null) {
                    id = 2131428462;
                    // 2131428462 is stored in subtitleText here, whereas the constraint-based
                    // bindings store the same ID in priceText.
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428462);
                    if (textView2 != null) {
                        id = 2131428487;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131428487);
                        if (textView3 != null) {
                            id = 2131428549;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131428549);
                            if (textView4 != null) {
                                // A root that is not a ShapeOfView makes this cast throw
                                // ClassCastException.
                                return new ShapeImageFourTextBinding((ShapeOfView)rootView, frameLayout, imageView2, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the message a readable ID and throws Resources.NotFoundException
        // for an ID it cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
