/*
 * Binds a ShapeOfView root with two children, each wrapped in its own single-view binding: an
 * ImageButtonBinding3 and a TextViewBinding. bind looks up the button first, then the text, and
 * throws a NullPointerException naming whichever ID is missing. getClose and getMessage return the
 * same objects as the public fields.
 */
package unnamed;

import android.view.View;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeCardBinding implements ViewBinding {
    public ImageButtonBinding3 getClose() {
        return buttonBinding;
    }

    public TextViewBinding getMessage() {
        return textBinding;
    }

    @Override
    public View getRoot() {
        return getShapeOfView();
    }

    private final ShapeOfView shapeOfView;
    public final ImageButtonBinding3 buttonBinding;
    public final TextViewBinding textBinding;

    private ShapeCardBinding(ShapeOfView shapeOfView,
            ImageButtonBinding3 buttonBinding,
            TextViewBinding textBinding) {
        this.shapeOfView = shapeOfView;
        this.buttonBinding = buttonBinding;
        this.textBinding = textBinding;
    }

    public ShapeOfView getShapeOfView() {
        return shapeOfView;
    }

    public static ShapeCardBinding bind(View rootView) {
        int id;
        id = 2131427867;
        ImageButtonBinding3 buttonBindingObj;
        // The found view goes straight to ImageButtonBinding3.bind, which casts it, so a view that
        // is not an ImageButton under this ID throws ClassCastException there.
        View buttonBinding = ViewBindings.findChildViewById(rootView, id);
        if (buttonBinding != null) {
            buttonBindingObj = ImageButtonBinding3.bind(buttonBinding);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428476;
        TextViewBinding textBinding;
        View textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            textBinding = TextViewBinding.bind(textView);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast requires rootView to be a ShapeOfView. Only the nested bindings are kept,
        // not their raw views.
        return new ShapeCardBinding((ShapeOfView) rootView, buttonBindingObj, textBinding);
    }
}
