package pl.zalroto.dynoroad.view

import android.text.TextWatcher

/**
 * TextWatcher for the input fields that only react once the text has changed: subclasses write
 * afterTextChanged; the two earlier callbacks carry nothing these screens use, so they are
 * deliberately ignored here.
 */
abstract class SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
