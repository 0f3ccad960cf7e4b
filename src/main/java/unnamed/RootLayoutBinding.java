/*
 * Wraps a ConstraintLayout with no required children, so bind only checks for null and casts. A
 * non-null view of another type makes the cast throw ClassCastException. getRoot and getRootLayout
 * return the same object; getRootLayout is typed as ConstraintLayout.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private final ConstraintLayout rootLayout;

    private RootLayoutBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static RootLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new RootLayoutBinding((ConstraintLayout) rootView);
        }
    }
}
