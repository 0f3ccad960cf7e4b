/*
 * Binds a list-item layout with an icon, a TextView named string and a separator view, each found
 * by ID under a ConstraintLayout root. bind looks them up as icon, string, then separator, and
 * throws a NullPointerException naming the first one missing.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView string;

  private ListItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View separator, @NonNull TextView string) {
    this.rootView = rootView;
    this.icon = icon;
    this.separator = separator;
    this.string = string;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Lookup order differs from field and constructor order, and it decides which ID is
      // reported: with both string and separator absent, string is named.
      id = R.id.string;
      TextView string = ViewBindings.findChildViewById(rootView, id);
      if (string == null) {
        break missingId;
      }

      id = R.id.separator;

      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ListItemBinding2((ConstraintLayout) rootView, icon, separator, string);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
