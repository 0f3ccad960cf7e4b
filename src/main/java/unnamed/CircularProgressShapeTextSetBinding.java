/*
 * Gives typed access to the ShapeOfView root, circular progress view, frame and two text views of
 * one inflated layout. inflate produces the tree and hands its root to bind. bind locates each
 * child by ID in sequence, and either returns an immutable holder or throws a NullPointerException
 * naming the first ID not present.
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

public final class CircularProgressShapeTextSetBinding
implements ViewBinding {
    private final ShapeOfView rootShape;
    public final CircularProgressView progressView;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final TextView valueText;

    private CircularProgressShapeTextSetBinding(ShapeOfView rootShape, CircularProgressView progressView, FrameLayout frameLayout, TextView titleText, TextView valueText) {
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

    /**
     * Parentless inflate: the root is neither attached nor given container layout params.
     */
    public static CircularProgressShapeTextSetBinding inflate(LayoutInflater inflater) {
        return CircularProgressShapeTextSetBinding.inflate(inflater, null, false);
    }

    public static CircularProgressShapeTextSetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value; the separate addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624008, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircularProgressShapeTextSetBinding.bind(root);
    }

    public static CircularProgressShapeTextSetBinding bind(View rootView) {
        // Lookups run in order and stop at the first null; if the progress view is missing, id is
        // still 2131427690 and no other child is searched.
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
                        // The root must be a ShapeOfView or this cast throws ClassCastException.
                        return new CircularProgressShapeTextSetBinding((ShapeOfView)rootView, progressView, frameLayout2, textView, textView2);
                    }
                }
            }
        }
        // An unknown ID would make getResourceName throw Resources.NotFoundException before the
        // NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
