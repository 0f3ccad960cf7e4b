/*
 * View binding for the content_row layout: inflate() builds the view tree and passes its root to
 * bind(), which looks up the required children by ID and wraps them in an immutable holder. The
 * root is exposed both through getRoot() and as the content field, because bind() takes content
 * from rootView itself rather than from a lookup. A missing child makes bind() throw a
 * NullPointerException naming that resource.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ContentRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout content, @NonNull TextView text, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.text = text;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, not the parent; when
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of the missing-ID check.
      ConstraintLayout content = (ConstraintLayout) rootView;
      TextView text = ViewBindings.findChildViewById(rootView, R.id.title);
      if (text == null) {
        id = R.id.title;
        break missingId;
      }
      View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
      if (topDivider == null) {
        id = R.id.top_divider;
        break missingId;
      }
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
      if (bottomDivider == null) {
        id = R.id.bottom_divider;
        break missingId;
      }
      return new ContentRowBinding((ConstraintLayout) rootView, content, text, topDivider,
          bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
