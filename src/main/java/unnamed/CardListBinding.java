/*
 * Binds an already inflated sort-card layout: bind finds the four card views by id in a fixed
 * order, wraps each in its own text or image card binding, and keeps those with the root. There is
 * no inflate method here, so the caller inflates the layout first. The first missing card stops
 * the lookup and throws with that view's resource name.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.zalroto.dynoroad.R;

/**
 * Binding of the included list of sort option cards of ProgressMotionBinding: name A-Z and Z-A
 * (text cards), date down and up (icon cards).
 */
public final class CardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SortOptionTextBinding sortOptionAz;

  @NonNull
  public final SortOptionTextBinding sortOptionZa;

  @NonNull
  public final SortOptionImageBinding sortOptionDown;

  @NonNull
  public final SortOptionImageBinding sortOptionUp;

  /**
   * Private, so only bind builds it, and each field is set from a view that bind has already
   * found.
   */
  private CardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SortOptionTextBinding sortOptionAz, @NonNull SortOptionTextBinding sortOptionZa,
      @NonNull SortOptionImageBinding sortOptionDown, @NonNull SortOptionImageBinding sortOptionUp) {
    this.rootView = rootView;
    this.sortOptionAz = sortOptionAz;
    this.sortOptionZa = sortOptionZa;
    this.sortOptionDown = sortOptionDown;
    this.sortOptionUp = sortOptionUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and set before each lookup, so after a break it still
    // holds the id of the card that was missing.
    int id;
    missingId: {
      id = R.id.sort_option_az;
      View sortOptionAz = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionAz == null) {
        break missingId;
      }
      SortOptionTextBinding binding_sortOptionAz = SortOptionTextBinding.bind(sortOptionAz);

      id = R.id.sort_option_za;
      View sortOptionZa = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionZa == null) {
        break missingId;
      }
      SortOptionTextBinding binding_sortOptionZa = SortOptionTextBinding.bind(sortOptionZa);

      id = R.id.sort_option_down;
      View sortOptionDown = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionDown == null) {
        break missingId;
      }
      SortOptionImageBinding binding_sortOptionDown = SortOptionImageBinding.bind(sortOptionDown);

      id = R.id.sort_option_up;
      View sortOptionUp = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionUp == null) {
        break missingId;
      }
      SortOptionImageBinding binding_sortOptionUp = SortOptionImageBinding.bind(sortOptionUp);

      // The root itself must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new CardListBinding((ConstraintLayout) rootView, binding_sortOptionAz,
          binding_sortOptionZa, binding_sortOptionDown, binding_sortOptionUp);
    }
    // getResourceName gives the full name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
