/*
 * Wraps a TextView root and exposes it twice: as rootText through getRootText and getRoot, and as
 * the public text field. bind checks only for null before casting.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class TextViewPairBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootText();
    }

    private final TextView rootText;
    public final TextView text;

    private TextViewPairBinding(TextView rootText, TextView text) {
        this.rootText = rootText;
        this.text = text;
    }

    public TextView getRootText() {
        return rootText;
    }

    public static TextViewPairBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // The root view is also exposed as the text field.
            TextView text = (TextView) rootView;
            // Both arguments are one object, so any change made through text also shows on the
            // root.
            return new TextViewPairBinding(text, text);
        }
    }
}
