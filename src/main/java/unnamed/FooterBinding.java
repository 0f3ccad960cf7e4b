/*
 * Holds five required children of a ConstraintLayout, found once by bind: a nested
 * ConstraintLayout, a ShapeOfView, two TextViews and a plain view. Lookups run in a fixed order,
 * and the first missing ID aborts with a NullPointerException naming its resource. Callers
 * therefore get either a fully populated binding or an exception.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * There are two ConstraintLayout fields: rootLayout is rootView itself, while constraintLayout
     * is a descendant found by ID.
     */
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout constraintLayout;
    public final ShapeOfView shapeOfView;
    public final TextView textView1;
    public final TextView textView2;
    public final View view;

    private FooterBinding(ConstraintLayout rootLayout,
            ConstraintLayout constraintLayout,
            ShapeOfView shapeOfView,
            TextView textView1, TextView textView2, View view) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.shapeOfView = shapeOfView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.view = view;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static FooterBinding bind(View rootView) {
        int id;

        id = 2131427497;
        // ViewBindings.findChildViewById searches the children of rootView, so this inner layout
        // must be a descendant of the root, not the root itself.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428197;
        ShapeOfView shapeOfView = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
        if (shapeOfView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428393;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428551;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428656;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The arguments are positional and textView1 and textView2 share a type. Swapping them
        // would still compile but would store each view in the other field.
        return new FooterBinding((ConstraintLayout) rootView, constraintLayout, shapeOfView, textView1, textView2, view);
    }
}
