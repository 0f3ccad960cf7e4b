/*
 * Connects the privacy policy layout to code. inflate builds the tree from R.layout.privacy_policy
 * and passes it to bind. bind finds the image row child, wraps it in an ImageRowBinding and keeps
 * it beside the FrameLayout root.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.privacy_policy: the privacy image row with its drawer overlay.
 */
public final class PrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageRowBinding imageRow;

    private PrivacyPolicyBinding(@NonNull FrameLayout rootView, @NonNull ImageRowBinding imageRow) {
        this.rootView = rootView;
        this.imageRow = imageRow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false even when attaching, so the parent only supplies
        // layout parameters. The view is added to the parent by hand below, and bind always gets
        // the inflated root itself.
        View root = inflater.inflate(R.layout.privacy_policy, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyBinding bind(@NonNull View rootView) {
        int id = R.id.privacy_image_row;
        View imageRow = ViewBindings.findChildViewById(rootView, id);
        if (imageRow == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PrivacyPolicyBinding((FrameLayout) rootView, ImageRowBinding.bind(imageRow));
    }
}
