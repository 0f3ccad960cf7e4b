/*
 * Binds a ViewFlipper root whose five children are included sub-layouts, and wraps each found
 * child in its own binding type at once. bind walks the slot ids in order: header, list, footer,
 * button, action. Each nested bind runs before the next slot is searched, and the first missing
 * slot aborts with a NullPointerException naming it. MainFlipperBinding calls this on its
 * first_page view.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirstPageBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final HeaderBinding headerSlot;

  @NonNull
  public final ListBinding listSlot;

  @NonNull
  public final FooterBinding footerSlot;

  @NonNull
  public final ButtonBarBinding buttonSlot;

  @NonNull
  public final ActionBinding actionSlot;

  private FirstPageBinding(@NonNull ViewFlipper rootView, @NonNull HeaderBinding headerSlot,
      @NonNull ListBinding listSlot, @NonNull FooterBinding footerSlot,
      @NonNull ButtonBarBinding buttonSlot, @NonNull ActionBinding actionSlot) {
    this.rootView = rootView;
    this.headerSlot = headerSlot;
    this.listSlot = listSlot;
    this.footerSlot = footerSlot;
    this.buttonSlot = buttonSlot;
    this.actionSlot = actionSlot;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    // The explicit break statements end each failed branch. They do the same as falling off the
    // end of the if: control goes to the throw with id set to the missing slot.
    missingId: {
      id = R.id.header_slot;
      View headerSlot = ViewBindings.findChildViewById(rootView, R.id.header_slot);
      if (headerSlot != null) {
        HeaderBinding binding_headerSlot = HeaderBinding.bind(headerSlot);
        id = R.id.list_slot;
        View listSlot = ViewBindings.findChildViewById(rootView, R.id.list_slot);
        if (listSlot != null) {
          ListBinding binding_listSlot = ListBinding.bind(listSlot);
          id = R.id.footer_slot;
          View footerSlot = ViewBindings.findChildViewById(rootView, R.id.footer_slot);
          if (footerSlot != null) {
            FooterBinding binding_footerSlot = FooterBinding.bind(footerSlot);
            id = R.id.button_slot;
            View buttonSlot = ViewBindings.findChildViewById(rootView, R.id.button_slot);
            if (buttonSlot != null) {
              ButtonBarBinding binding_buttonSlot = ButtonBarBinding.bind(buttonSlot);
              id = R.id.action_slot;
              View actionSlot = ViewBindings.findChildViewById(rootView, R.id.action_slot);
              if (actionSlot != null) {
                ActionBinding binding_actionSlot = ActionBinding.bind(actionSlot);
                // This cast succeeds only for a ViewFlipper root, so MainFlipperBinding needs its
                // first_page child to be a ViewFlipper too.
                return new FirstPageBinding((ViewFlipper) rootView, binding_headerSlot,
                    binding_listSlot, binding_footerSlot, binding_buttonSlot, binding_actionSlot);
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
    }
    // Example: if button_slot is absent, the header, list and footer bindings were already built
    // and are then discarded. The message names button_slot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
