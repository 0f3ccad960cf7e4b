/*
 * Binds a layout whose ShapeOfView root holds one required TextView. inflate creates the tree and
 * calls bind, which looks up that single child and throws if it is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.florent37.shapeofview.ShapeOfView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final ShapeOfView root;

  @NonNull
  public final TextView title;

  private TitleBinding(@NonNull ShapeOfView root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @NonNull
  public ShapeOfView getRoot() {
    return root;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(2131624025, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: the single id is checked directly and named
    // in the exception when absent.
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131428476);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(2131428476);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TitleBinding((ShapeOfView) rootView, title);
  }
}
