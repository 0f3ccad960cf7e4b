/*
 * Binds a list row laid out in a ConstraintLayout. One child is a nested image row, bound through
 * CompactImageRowBinding. The others are an ImageView, six TextViews and two plain views, held as
 * public fields. bind resolves them in a fixed order, starting with the nested row, and the first
 * missing ID aborts with a NullPointerException naming its resource. The nested binding is built
 * before the remaining lookups, so a failure inside CompactImageRowBinding.bind surfaces first
 * even when later views are also missing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private final ConstraintLayout rootLayout;
    /**
     * The nested row's own imageView and view2 live inside this binding and are distinct from this
     * class's imageView and view2 fields.
     */
    public final CompactImageRowBinding imageRowBinding;
    public final ImageView imageView;
    public final TextView header;
    public final TextView passengers;
    public final TextView type;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final View view1;
    public final View view2;

    private ListItemBinding(ConstraintLayout rootLayout,
            CompactImageRowBinding imageRowBinding,
            ImageView imageView,
            TextView header,
            TextView passengers,
            TextView type,
            TextView textView4, TextView textView5, TextView textView6,
            View view1,
            View view2) {
        this.rootLayout = rootLayout;
        this.imageRowBinding = imageRowBinding;
        this.imageView = imageView;
        this.header = header;
        this.passengers = passengers;
        this.type = type;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.view1 = view1;
        this.view2 = view2;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * When the nested row is missing, the exception names the row's ID. When the row exists but
     * lacks one of its own children, the message instead names that inner child's ID.
     */
    public static ListItemBinding bind(View rootView) {
        int id;

        id = 2131427868;
        // The row is fetched as a plain View and then bound. Its type is checked by
        // CompactImageRowBinding.bind, which casts it to ConstraintLayout.
        View imageRowView = ViewBindings.findChildViewById(rootView, id);
        if (imageRowView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        CompactImageRowBinding imageRowBinding = CompactImageRowBinding.bind(imageRowView);

        id = 2131427899;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428400;
        TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428401;
        TextView passengers = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (passengers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428402;
        TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (type == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428403;
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428506;
        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428573;
        TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428599;
        View view1 = ViewBindings.findChildViewById(rootView, id);
        if (view1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428619;
        View view2 = ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Six arguments are TextViews, so a reordering here would compile and silently store views
        // in the wrong fields. The call order must match the constructor's parameter order.
        return new ListItemBinding((ConstraintLayout) rootView, imageRowBinding, imageView, header, passengers, type,
                textView4, textView5, textView6, view1, view2);
    }
}
