/*
 * Binds a ViewFlipper root made of five included rows (header, title, info, status and footer) and
 * wraps each in its own row binding as soon as it is found. bind follows that order strictly, so
 * each row binding is built before the next row is even searched. The first missing row id ends
 * the process with a NullPointerException. MainFlipperBinding calls this for its second_page view,
 * which must therefore be a ViewFlipper.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SecondPageBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final HeaderRowBinding headerRowSlot;

  @NonNull
  public final TitleRowBinding titleRowSlot;

  @NonNull
  public final InfoRowBinding infoRowSlot;

  @NonNull
  public final StatusRowBinding statusRowSlot;

  @NonNull
  public final FooterRowBinding footerRowSlot;

  private SecondPageBinding(@NonNull ViewFlipper rootView, @NonNull HeaderRowBinding headerRowSlot,
      @NonNull TitleRowBinding titleRowSlot, @NonNull InfoRowBinding infoRowSlot,
      @NonNull StatusRowBinding statusRowSlot, @NonNull FooterRowBinding footerRowSlot) {
    this.rootView = rootView;
    this.headerRowSlot = headerRowSlot;
    this.titleRowSlot = titleRowSlot;
    this.infoRowSlot = infoRowSlot;
    this.statusRowSlot = statusRowSlot;
    this.footerRowSlot = footerRowSlot;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondPageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    // The explicit break missingId lines are equivalent to letting each failed branch fall
    // through. Either way control reaches the throw with id naming the absent row.
    missingId: {
      id = R.id.header_row_slot;
      View headerRowSlot = ViewBindings.findChildViewById(rootView, R.id.header_row_slot);
      if (headerRowSlot != null) {
        HeaderRowBinding binding_headerRowSlot = HeaderRowBinding.bind(headerRowSlot);
        id = R.id.title_row_slot;
        View titleRowSlot = ViewBindings.findChildViewById(rootView, R.id.title_row_slot);
        if (titleRowSlot != null) {
          TitleRowBinding binding_titleRowSlot = TitleRowBinding.bind(titleRowSlot);
          id = R.id.info_row_slot;
          View infoRowSlot = ViewBindings.findChildViewById(rootView, R.id.info_row_slot);
          if (infoRowSlot != null) {
            InfoRowBinding binding_infoRowSlot = InfoRowBinding.bind(infoRowSlot);
            id = R.id.status_row_slot;
            View statusRowSlot = ViewBindings.findChildViewById(rootView, R.id.status_row_slot);
            if (statusRowSlot != null) {
              StatusRowBinding binding_statusRowSlot = StatusRowBinding.bind(statusRowSlot);
              id = R.id.footer_row_slot;
              View footerRowSlot = ViewBindings.findChildViewById(rootView, R.id.footer_row_slot);
              if (footerRowSlot != null) {
                FooterRowBinding binding_footerRowSlot = FooterRowBinding.bind(footerRowSlot);
                // All five rows were found by this point. Every row binding has a distinct type,
                // so arguments passed out of constructor order would fail to compile.
                return new SecondPageBinding((ViewFlipper) rootView, binding_headerRowSlot,
                    binding_titleRowSlot, binding_infoRowSlot, binding_statusRowSlot,
                    binding_footerRowSlot);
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
    // Example: if info_row_slot is missing, the header and title rows were already bound and id
    // equals R.id.info_row_slot. status_row_slot and footer_row_slot are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
