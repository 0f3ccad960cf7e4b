/*
 * Binds a ConstraintLayout whose one required child is itself bound as a HeaderLayoutBinding, so
 * that child's views are reached through panelBinding. bind finds the child by ID and throws a
 * NullPointerException naming the ID if it is absent. It then hands the child to
 * HeaderLayoutBinding.bind, whose own checks may also throw before this object is built.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getConstraintLayout();
    }

    private final ConstraintLayout constraintLayout;

    public final HeaderLayoutBinding panelBinding;

    private ContainerBinding(ConstraintLayout constraintLayout,
            HeaderLayoutBinding panelBinding) {
        this.constraintLayout = constraintLayout;
        this.panelBinding = panelBinding;
    }

    public ConstraintLayout getConstraintLayout() {
        return constraintLayout;
    }

    public static ContainerBinding bind(View rootView) {
        int id = 2131427546;
        View panelView = ViewBindings.findChildViewById(rootView, id);
        if (panelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        HeaderLayoutBinding panelBinding = HeaderLayoutBinding.bind(panelView);
        return new ContainerBinding((ConstraintLayout) rootView, panelBinding);
    }
}
