/*
 * Wraps an inflated action row and its required TextView with the id third. bind finds that child
 * once and keeps both views, so callers reach the text without looking it up again.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.third_action: an action row whose third slot is the tappable action text.
 */
public final class ThirdActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView third;

  private ThirdActionBinding(@NonNull View rootView, @NonNull TextView third) {
    this.rootView = rootView;
    this.third = third;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdActionBinding bind(@NonNull View rootView) {
    int id = R.id.third;
    TextView third = ViewBindings.findChildViewById(rootView, id);
    // When the child is absent, bind throws NullPointerException with the resource name of the id.
    // A layout without the view therefore fails when it is bound, not when the field is first
    // used.
    if (third == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ThirdActionBinding(rootView, third);
  }
}
