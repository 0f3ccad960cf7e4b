/*
 * Binds a layout whose ShapeOfView root holds a circular progress view, a frame, a title text and
 * a value text. inflate builds the tree from a layout resource and passes the root to bind. bind
 * finds the four children by ID, starting with the progress view, and returns a holder with final
 * references, or throws for the first child not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.github.florent37.shapeofview.ShapeOfView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircularProgressShapeTextBinding
implements ViewBinding {
    private final ShapeOfView rootShape;
    public final CircularProgressView progressView;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final TextView valueText;

    private CircularProgressShapeTextBinding(ShapeOfView rootShape, CircularProgressView progressView, FrameLayout frameLayout, TextView titleText, TextView valueText) {
        this.rootShape = rootShape;
        this.progressView = progressView;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return getRootShape();
    }

    public ShapeOfView getRootShape() {
        return this.rootShape;
    }

    public static CircularProgressShapeTextBinding inflate(LayoutInflater inflater) {
        return CircularProgressShapeTextBinding.inflate(inflater, null, false);
    }

    public static CircularProgressShapeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the returned object is the new root, not the parent.
        // addView then attaches it on request, which needs a non-null parent.
        View root = inflater.inflate(2131624003, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircularProgressShapeTextBinding.bind(root);
    }

    public static CircularProgressShapeTextBinding bind(View rootView) {
        // Each lookup first records its ID, so leaving the nested checks early means id names the
        // failing child; if only the value text is missing, id ends at 2131428549.
        int id = 2131427690;
        CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, 2131427690);
        if (progressView != null) {
            id = 2131427770;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427770);
            if (frameLayout2 != null) {
                id = 2131428398;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428398);
                if (textView != null) {
                    // The value text is looked up by 2131428549, whereas the second text view in
                    // CircularProgressShapeBinding uses 2131428476.
                    id = 2131428549;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428549);
                    if (textView2 != null) {
                        return new CircularProgressShapeTextBinding((ShapeOfView)rootView, progressView, frameLayout2, textView, textView2);
                    }
                }
            }
        }
        // getResourceName turns the recorded ID into a readable name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
