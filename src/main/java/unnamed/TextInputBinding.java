/*
 * Binds a Material TextInputLayout root and the TextInputEditText found below it by ID. getRoot is
 * narrowed to return TextInputLayout. getInput, getTietInput and the editText field all give the
 * same object.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputBinding implements ViewBinding {
    @Override
    public TextInputLayout getRoot() {
        return getTextInputLayout();
    }

    private final TextInputLayout textInputLayout;

    public final TextInputEditText editText;

    private TextInputBinding(TextInputLayout textInputLayout,
            TextInputEditText editText) {
        this.textInputLayout = textInputLayout;
        this.editText = editText;
    }

    public TextInputEditText getInput() {
        return editText;
    }

    public TextInputEditText getTietInput() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    /**
     * The edit text is looked up before the root is cast. A missing edit text therefore throws
     * NullPointerException even if rootView is not a TextInputLayout.
     */
    public static TextInputBinding bind(View rootView) {
        int id = 2131428312;
        TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new TextInputBinding((TextInputLayout) rootView, editText);
    }
}
