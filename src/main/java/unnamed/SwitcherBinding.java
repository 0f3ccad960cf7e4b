/*
 * Binds a ViewSwitcher root whose two panels are bound as CardDetailBinding and ShapeCardBinding.
 * CardDetailBinding.bind checks the first panel in full before the second panel is searched, so
 * the nine required card children are checked first.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitcherBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final CardDetailBinding firstPanel;

  @NonNull
  public final ShapeCardBinding secondPanel;

  private SwitcherBinding(@NonNull ViewSwitcher rootView, @NonNull CardDetailBinding firstPanel,
      @NonNull ShapeCardBinding secondPanel) {
    this.rootView = rootView;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
  }

  /**
   * Alias for secondPanel. getExpandableNotification likewise returns firstPanel.
   */
  public ShapeCardBinding getSimpleNotification() {
    return secondPanel;
  }

  public CardDetailBinding getExpandableNotification() {
    return firstPanel;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitcherBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_panel;
      View firstPanel = ViewBindings.findChildViewById(rootView, R.id.first_panel);
      if (firstPanel != null) {
        // CardDetailBinding.bind casts first_panel to ConstraintLayout and checks its children. A
        // gap there throws naming a card id such as shape_one, not second_panel.
        CardDetailBinding binding_firstPanel = CardDetailBinding.bind(firstPanel);
        id = R.id.second_panel;
        View secondPanel = ViewBindings.findChildViewById(rootView, R.id.second_panel);
        if (secondPanel != null) {
          ShapeCardBinding binding_secondPanel = ShapeCardBinding.bind(secondPanel);
          return new SwitcherBinding((ViewSwitcher) rootView, binding_firstPanel, binding_secondPanel);
        }
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
