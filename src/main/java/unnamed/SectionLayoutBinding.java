/*
 * Binds a ConstraintLayout section holding two nested layouts, bound as ShapeTextBinding and
 * ShapeTextRowBinding, plus three plain views. bind finds each child by ID in order and hands the
 * nested ones to their own bind methods. It throws a NullPointerException naming the first missing
 * ID. The private constructor runs only once all five children are resolved.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionLayoutBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private final ConstraintLayout rootLayout;
    public final ShapeTextBinding shapeTextBinding;
    public final ShapeTextRowBinding shapeTextRowBinding;
    public final View view3;
    public final View view4;
    public final View view5;

    private SectionLayoutBinding(ConstraintLayout rootLayout,
            ShapeTextBinding shapeTextBinding,
            ShapeTextRowBinding shapeTextRowBinding,
            View view3, View view4, View view5) {
        this.rootLayout = rootLayout;
        this.shapeTextBinding = shapeTextBinding;
        this.shapeTextRowBinding = shapeTextRowBinding;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static SectionLayoutBinding bind(View rootView) {
        int id;

        id = 2131428209;
        // The locals view1 and view2 are only the raw views handed to the nested binders and are
        // not kept; the fields view3 to view5 continue the numbering after them.
        View view1 = ViewBindings.findChildViewById(rootView, id);
        if (view1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This nested bind runs before the remaining lookups, so any failure inside it is thrown
        // ahead of a missing view3, view4 or view5.
        ShapeTextBinding shapeTextBinding = ShapeTextBinding.bind(view1);

        id = 2131428226;
        View view2 = ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        ShapeTextRowBinding shapeTextRowBinding = ShapeTextRowBinding.bind(view2);

        id = 2131428617;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428638;
        View view4 = ViewBindings.findChildViewById(rootView, id);
        if (view4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428639;
        View view5 = ViewBindings.findChildViewById(rootView, id);
        if (view5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Only the nested binding objects are stored, not the raw views that were found for them.
        return new SectionLayoutBinding((ConstraintLayout) rootView, shapeTextBinding, shapeTextRowBinding,
                view3, view4, view5);
    }
}
