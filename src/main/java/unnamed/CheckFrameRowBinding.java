/*
 * Gives typed access to a row laid out as a ConstraintLayout holding a CheckBox and a FrameLayout.
 * The constructor is private, so instances come only from bind. bind searches beneath the root for
 * each child in turn and stops at the first one missing, throwing a NullPointerException that
 * names it.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.zalroto.dynoroad.view.CheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckFrameRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final FrameLayout frameContainer;

  private CheckFrameRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CheckBox selectCheckBox, @NonNull final FrameLayout frameContainer) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.frameContainer = frameContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckFrameRowBinding bind(@NonNull final View rootView) {
    int id;
    // Setting id just before each search lets the shared error path after this block name the view
    // that is actually missing, e.g. frame_container when only the check box was found.
    missingId: {
      id = R.id.select_check_box;
      final CheckBox selectCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.frame_container;
      final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new CheckFrameRowBinding((ConstraintLayout) rootView, selectCheckBox, frameContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
