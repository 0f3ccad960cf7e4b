package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the search header's panel (view panel_view in container.xml). The screens use only its
 * root, so it holds no child views.
 */
public final class HeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HeaderLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderLayoutBinding bind(@NonNull View rootView) {
        return new HeaderLayoutBinding(rootView);
    }
}
