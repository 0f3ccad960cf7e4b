/*
 * Binds a layout with a ShapeOfView root, a circular progress view, a frame and two text views,
 * exposing them as final fields. The inflate overloads create the tree and delegate to bind. bind
 * resolves the children in order and stops at the first one absent, reporting it by resource name.
 * Apart from the layout it inflates, its lookups use the same IDs as CircularProgressShapeBinding.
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

public final class CircularProgressShapeTextPairBinding
implements ViewBinding {
    private final ShapeOfView rootShape;
    public final CircularProgressView progressView;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final TextView valueText;

    private CircularProgressShapeTextPairBinding(ShapeOfView rootShape, CircularProgressView progressView, FrameLayout frameLayout, TextView titleText, TextView valueText) {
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
     * With no parent, the inflated root is not attached and gets no layout parameters from a
     * container.
     */
    public static CircularProgressShapeTextPairBinding inflate(LayoutInflater inflater) {
        return CircularProgressShapeTextPairBinding.inflate(inflater, null, false);
    }

    public static CircularProgressShapeTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, so bind always receives the inflated root; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(2131624005, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CircularProgressShapeTextPairBinding.bind(root);
    }

    public static CircularProgressShapeTextPairBinding bind(View rootView) {
        // id tracks the lookup in progress; if the title text is the first child missing, the loop
        // of checks exits with id at 2131428398.
        int id = 2131427690;
        CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, 2131427690);
        if (progressView != null) {
            id = 2131427770;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131427770);
            if (frameLayout2 != null) {
                id = 2131428398;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131428398);
                if (textView != null) {
                    // valueText here is found by the same ID that CircularProgressShapeBinding
                    // stores in subtitleText.
                    id = 2131428476;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131428476);
                    if (textView2 != null) {
                        // The cast requires the layout root to be a ShapeOfView, otherwise
                        // ClassCastException is thrown.
                        return new CircularProgressShapeTextPairBinding((ShapeOfView)rootView, progressView, frameLayout2, textView, textView2);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
