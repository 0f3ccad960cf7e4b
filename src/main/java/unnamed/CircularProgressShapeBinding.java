/*
 * Holds typed references to the children of a layout whose root is a ShapeOfView containing a
 * circular progress view, a frame and two text views. Both inflate overloads build the view tree
 * from a layout resource and pass its root to bind. bind looks up each child by ID in a fixed
 * order, then either builds the holder or throws for the first child it cannot find.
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

public final class CircularProgressShapeBinding
implements ViewBinding {
    private final ShapeOfView rootShape;
    public final CircularProgressView progressView;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    private CircularProgressShapeBinding(ShapeOfView rootShape, CircularProgressView progressView, FrameLayout frameLayout, TextView titleText, TextView subtitleText) {
        this.rootShape = rootShape;
        this.progressView = progressView;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return getRootShape();
    }

    public ShapeOfView getRootShape() {
        return this.rootShape;
    }

    public static CircularProgressShapeBinding inflate(LayoutInflater inflater) {
        return CircularProgressShapeBinding.inflate(inflater, null, false);
    }

    public static CircularProgressShapeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the call returns the new root rather than the
        // parent, which bind needs. Attaching happens afterwards, so a true attachToParent with a
        // null parent fails in addView.
        View root = inflater.inflate(2131624002, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircularProgressShapeBinding.bind(root);
    }

    public static CircularProgressShapeBinding bind(View rootView) {
        // id is set before each lookup, so a null result falls through to the throw with the ID
        // that failed; a missing frame, for example, leaves id at 2131427770.
        int id = 2131427690;
        CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, 2131427690);
        if (progressView != null) {
            id = 2131427770;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427770);
            if (frameLayout2 != null) {
                id = 2131428398;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428398);
                if (textView != null) {
                    id = 2131428476;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428476);
                    if (textView2 != null) {
                        // The root cast throws ClassCastException if the layout root is not a
                        // ShapeOfView.
                        return new CircularProgressShapeBinding((ShapeOfView)rootView, progressView, frameLayout2, textView, textView2);
                    }
                }
            }
        }
        // Resolves the recorded ID to its resource name for the message; an ID the resources do
        // not know makes this throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
