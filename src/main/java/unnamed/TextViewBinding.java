/*
 * Wraps a lone TextView that is the root itself. bind throws NullPointerException for null and
 * ClassCastException for a view that is not a TextView. getRoot returns TextView, so callers need
 * no cast.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    @Override
    public TextView getRoot() {
        return getTextView();
    }

    private final TextView textView;

    private TextViewBinding(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public static TextViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new TextViewBinding((TextView) rootView);
        }
    }
}
