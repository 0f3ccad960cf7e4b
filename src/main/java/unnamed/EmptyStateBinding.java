package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the included empty-state / action panel of the pager screens (BlurredPagerBinding,
 * PagerOverlayBinding, TabbedPagerBinding): a panel shown or hidden as a whole, holding one text
 * that doubles as its button.
 */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootLayout;

  @NonNull
  public final TextView text;

  private EmptyStateBinding(@NonNull View rootLayout, @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** The panel itself, under the name some screens use for it. */
  @NonNull
  public View getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EmptyStateBinding(rootView, text);
  }
}
