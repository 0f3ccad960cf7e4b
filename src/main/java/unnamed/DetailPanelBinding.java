/*
 * Caches eleven child views of a ConstraintLayout: two auto-resizing text views, two ShapeOfView
 * containers, two TextViews and five plain views. Callers use these fields instead of searching
 * the hierarchy. The static bind method is the only entry point: it looks up each child by
 * resource ID in turn and stops at the first missing one with a NullPointerException whose message
 * carries the resource name. The private constructor runs only after all eleven lookups succeed,
 * so a built instance holds no null child field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.ShapeOfView;
import com.lb.auto_fit_textview.AutoResizeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * rootLayout is private and reached through getRootLayout or getRoot, while every child view
     * is a public final field.
     */
    private final ConstraintLayout rootLayout;
    public final AutoResizeTextView titleView;
    /**
     * Despite its name, this field holds the AutoResizeTextView found under the second ID, not a
     * nested binding object.
     */
    public final AutoResizeTextView imageButton2Binding;
    public final ShapeOfView headerShape;
    public final ShapeOfView footerShape;
    public final TextView textView3;
    public final TextView textView4;
    public final View view5;
    public final View view6;
    public final View view7;
    public final View view8;
    public final View view9;

    private DetailPanelBinding(ConstraintLayout rootLayout,
            AutoResizeTextView titleView,
            AutoResizeTextView imageButton2Binding,
            ShapeOfView headerShape,
            ShapeOfView footerShape, TextView textView3,
            TextView textView4, View view5,
            View view6, View view7, View view8,
            View view9) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.imageButton2Binding = imageButton2Binding;
        this.headerShape = headerShape;
        this.footerShape = footerShape;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Each step reuses the local id so the exception message reports the ID that failed. For
     * example, if only the fourth lookup fails, the first three views found are discarded and the
     * message names the fourth ID's resource.
     */
    public static DetailPanelBinding bind(View rootView) {
        int id;

        id = 2131427419;
        // The cast is checked only at runtime: a view of another type under this ID makes bind
        // throw ClassCastException instead of NullPointerException.
        AutoResizeTextView titleView = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427420;
        AutoResizeTextView imageButton2Binding = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
        if (imageButton2Binding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428215;
        ShapeOfView headerShape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
        if (headerShape == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428223;
        ShapeOfView footerShape = (ShapeOfView) ViewBindings.findChildViewById(rootView, id);
        if (footerShape == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428533;
        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428539;
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428604;
        View view5 = ViewBindings.findChildViewById(rootView, id);
        if (view5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428620;
        View view6 = ViewBindings.findChildViewById(rootView, id);
        if (view6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428621;
        View view7 = ViewBindings.findChildViewById(rootView, id);
        if (view7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428626;
        View view8 = ViewBindings.findChildViewById(rootView, id);
        if (view8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428636;
        View view9 = ViewBindings.findChildViewById(rootView, id);
        if (view9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView itself becomes the root, so it must be a ConstraintLayout. Arguments are
        // positional and several share a type, so their order must match the constructor's
        // parameter order.
        return new DetailPanelBinding((ConstraintLayout) rootView, titleView, imageButton2Binding,
                headerShape, footerShape, textView3,
                textView4, view5,
                view6, view7, view8,
                view9);
    }
}
