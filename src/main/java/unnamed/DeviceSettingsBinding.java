/*
 * Holds the views of the device settings layout. inflate builds the layout and passes its root to
 * bind, which finds the serial and version texts, the mode toggle and the reboot text by id, in
 * that order, and keeps them with the root. Any missing view stops the lookup and throws with its
 * resource name.
 */
package unnamed;

import pl.zalroto.dynoroad.R;
import pl.zalroto.dynoroad.view.Toggle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.device_settings, the OBD device settings screen of DeviceFragment.
 */
public final class DeviceSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView serialText;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final Toggle modeToggle;

    @NonNull
    public final TextView rebootText;

    private DeviceSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView serialText,
            @NonNull TextView versionText, @NonNull Toggle modeToggle, @NonNull TextView rebootText) {
        this.rootView = rootView;
        this.serialText = serialText;
        this.versionText = versionText;
        this.modeToggle = modeToggle;
        this.rebootText = rebootText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses the parent for layout params; attaching happens
        // by addView afterwards, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.device_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceSettingsBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so when a nested check fails the throw below names the
        // first view that was not found.
        int id = R.id.device_serial_text;
        TextView serialText = ViewBindings.findChildViewById(rootView, id);
        if (serialText != null) {
            id = R.id.device_version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText != null) {
                id = R.id.device_mode_toggle;
                // The view under this id must be a Toggle; a view of another type fails the
                // assignment with a ClassCastException.
                Toggle modeToggle = ViewBindings.findChildViewById(rootView, id);
                if (modeToggle != null) {
                    id = R.id.device_reboot_text;
                    TextView rebootText = ViewBindings.findChildViewById(rootView, id);
                    if (rebootText != null) {
                        return new DeviceSettingsBinding((LinearLayout) rootView, serialText, versionText,
                                modeToggle, rebootText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
