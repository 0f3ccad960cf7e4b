/*
 * Inflates and binds a layout whose ConstraintLayout root holds a nested container and a plain
 * footer view. The container view is handed to ContainerLayoutBinding.bind, which casts it to
 * ConstraintLayout, and the footer is found under overlay_view. The first missing child ends bind
 * with a NullPointerException naming its resource. Both inflate overloads end in bind.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContainerLayoutBinding headerBinding;

  @NonNull
  public final View footerView;

  private NestedContainerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ContainerLayoutBinding headerBinding, @NonNull final View footerView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.footerView = footerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedContainerBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedContainerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.nested_container, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedContainerBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.header_binding;
      final View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // A found header that is not a ConstraintLayout throws a ClassCastException from the nested
      // bind before the footer is searched.
      final ContainerLayoutBinding headerBindingBinding = ContainerLayoutBinding.bind(headerBinding);

      id = R.id.overlay_view;
      final View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new NestedContainerBinding((ConstraintLayout) rootView, headerBindingBinding,
          footerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
