/*
 * Binds a ConstraintLayout-rooted layout that includes a sub-layout under the header id and holds
 * a TextView under include_label. bind wraps the header view in RootConstraintBinding before it
 * searches for the label. It throws a NullPointerException naming whichever of the two ids is
 * missing first.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RootConstraintBinding header;

  @NonNull
  public final TextView label;

  private IncludeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RootConstraintBinding header, @NonNull TextView label) {
    this.rootView = rootView;
    this.header = header;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTextBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header != null) {
        // RootConstraintBinding.bind runs on the header view at once, so it is called even when
        // include_label turns out to be missing.
        RootConstraintBinding binding_header = RootConstraintBinding.bind(header);
        id = R.id.include_label;
        TextView label = ViewBindings.findChildViewById(rootView, R.id.include_label);
        if (label != null) {
          // The cast requires a ConstraintLayout root, and a root of any other type throws
          // ClassCastException after both children were found.
          return new IncludeTextBinding((ConstraintLayout) rootView, binding_header, label);
        }
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
