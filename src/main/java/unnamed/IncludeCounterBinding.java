package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an included counter section; the included view is its own root, shown or hidden
 * as a whole.
 */
public final class IncludeCounterBinding implements ViewBinding {
    @NonNull
    public final View rootLayout;

    private IncludeCounterBinding(@NonNull View rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IncludeCounterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludeCounterBinding(rootView);
    }
}
