/*
 * Binds a banner made of two included sub-layouts. bind finds each include by id and passes it to
 * RowBinding2.bind or ImagePairRowBinding.bind, keeping the resulting bindings rather than the
 * views.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an included banner: a title row above a selector that shows one value between a
 * previous and a next arrow.
 */
public final class IncludeBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RowBinding2 titleBinding;

  @NonNull
  public final ImagePairRowBinding selectorBinding;

  private IncludeBannerBinding(@NonNull View rootView, @NonNull RowBinding2 titleBinding,
      @NonNull ImagePairRowBinding selectorBinding) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.selectorBinding = selectorBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike HeaderBinding, id is set only on the failure path, because the R constant is passed
      // to the lookup directly.
      View row = ViewBindings.findChildViewById(rootView, R.id.row);
      if (row == null) {
        id = R.id.row;
        break missingId;
      }
      // The row is bound before the selector is looked up, so a failure inside RowBinding2.bind
      // surfaces before a missing selector is reported.
      RowBinding2 bindingRow = RowBinding2.bind(row);
      View selector = ViewBindings.findChildViewById(rootView, R.id.selector_binding);
      if (selector == null) {
        id = R.id.selector_binding;
        break missingId;
      }
      ImagePairRowBinding bindingSelector = ImagePairRowBinding.bind(selector);
      return new IncludeBannerBinding(rootView, bindingRow, bindingSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
