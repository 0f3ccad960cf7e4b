/*
 * Binds the measurement settings layout, whose parts are included layouts. bind first finds the
 * root of each included layout by id under the LinearLayout root, then wraps each one in its own
 * binding class. Four of the rows share the DashboardBinding type and differ only in the id they
 * are found under. inflate inflates the layout against the optional parent, attaches it on request
 * and passes the root to bind.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.settings_measurement, the measurement settings screen: a header, three
 * value rows (rpm and two times), the units toggle row and the reset row.
 */
public final class MeasurementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageRowBinding header;

    @NonNull
    public final DashboardBinding rpmRow;

    @NonNull
    public final DashboardBinding secRow;

    @NonNull
    public final DashboardBinding thirdRow;

    @NonNull
    public final ToggleBinding toggleRow;

    @NonNull
    public final DashboardBinding resetRow;

    private MeasurementBinding(@NonNull LinearLayout rootView, @NonNull ImageRowBinding header,
            @NonNull DashboardBinding rpmRow, @NonNull DashboardBinding secRow,
            @NonNull DashboardBinding thirdRow, @NonNull ToggleBinding toggleRow,
            @NonNull DashboardBinding resetRow) {
        this.rootView = rootView;
        this.header = header;
        this.rpmRow = rpmRow;
        this.secRow = secRow;
        this.thirdRow = thirdRow;
        this.toggleRow = toggleRow;
        this.resetRow = resetRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeasurementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_measurement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeasurementBinding bind(@NonNull View rootView) {
        int id;
        // Here id is set only in the failing branch. The effect is the same as setting it before
        // each lookup, because id is read only after a break.
        missingId: {
            // The lookups run in the order header, rpmRow, secRow, thirdRow, toggleRow, resetRow,
            // and the first absent one decides which id the exception names.
            View header = ViewBindings.findChildViewById(rootView, R.id.measurement_header);
            if (header == null) {
                id = R.id.measurement_header;
                break missingId;
            }
            View rpmRow = ViewBindings.findChildViewById(rootView, R.id.rpm_row);
            if (rpmRow == null) {
                id = R.id.rpm_row;
                break missingId;
            }
            View secRow = ViewBindings.findChildViewById(rootView, R.id.sec_row);
            if (secRow == null) {
                id = R.id.sec_row;
                break missingId;
            }
            View thirdRow = ViewBindings.findChildViewById(rootView, R.id.third_row);
            if (thirdRow == null) {
                id = R.id.third_row;
                break missingId;
            }
            View toggleRow = ViewBindings.findChildViewById(rootView, R.id.toggle_row);
            if (toggleRow == null) {
                id = R.id.toggle_row;
                break missingId;
            }
            View resetRow = ViewBindings.findChildViewById(rootView, R.id.reset_row);
            if (resetRow == null) {
                id = R.id.reset_row;
                break missingId;
            }
            // The nested bind calls run only after all six included roots are found, so a missing
            // row is reported by its own id before any nested binding looks at that row's
            // children.
            return new MeasurementBinding((LinearLayout) rootView, ImageRowBinding.bind(header),
                    DashboardBinding.bind(rpmRow), DashboardBinding.bind(secRow),
                    DashboardBinding.bind(thirdRow), ToggleBinding.bind(toggleRow),
                    DashboardBinding.bind(resetRow));
        }
        // getResourceName turns the numeric id back into its full resource name for the message,
        // so the log shows which id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
