/*
 * Wraps a single ImageButton that is itself the root, so no child lookup is needed. bind throws
 * NullPointerException for null and ClassCastException for a view that is not an ImageButton.
 * ShapeCardBinding builds one for its nested button.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding3 implements ViewBinding {
    @Override
    public View getRoot() {
        return getImageButton();
    }

    private final ImageButton imageButton;

    private ImageButtonBinding3(ImageButton imageButton) {
        this.imageButton = imageButton;
    }

    public ImageButton getImageButton() {
        return imageButton;
    }

    public static ImageButtonBinding3 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new ImageButtonBinding3((ImageButton) rootView);
        }
    }
}
