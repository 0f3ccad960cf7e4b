/*
 * Binds a ViewFlipper root holding two pages, and binds each page again with its own page binding:
 * FirstPageBinding for first_page and SecondPageBinding for second_page. Those page bindings in
 * turn bind their own slots, so one call here walks down through both pages and the slots inside
 * them.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final FirstPageBinding firstPage;

  @NonNull
  public final SecondPageBinding secondPage;

  private MainFlipperBinding(@NonNull ViewFlipper rootView, @NonNull FirstPageBinding firstPage,
      @NonNull SecondPageBinding secondPage) {
    this.rootView = rootView;
    this.firstPage = firstPage;
    this.secondPage = secondPage;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFlipperBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_page;
      View firstPage = ViewBindings.findChildViewById(rootView, R.id.first_page);
      if (firstPage != null) {
        // FirstPageBinding.bind runs before second_page is searched, and it casts first_page to
        // ViewFlipper. A missing slot inside the first page therefore throws from there, naming
        // that slot, even if second_page is also missing.
        FirstPageBinding binding_firstPage = FirstPageBinding.bind(firstPage);
        id = R.id.second_page;
        View secondPage = ViewBindings.findChildViewById(rootView, R.id.second_page);
        if (secondPage != null) {
          SecondPageBinding binding_secondPage = SecondPageBinding.bind(secondPage);
          return new MainFlipperBinding((ViewFlipper) rootView, binding_firstPage, binding_secondPage);
        }
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
