// Stand-in for com.linsh.nopaddingtextview.NoPaddingTextView (served by no registry here): a TextView
// without the extra font padding above and below the text.
package com.linsh.nopaddingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoPaddingTextView extends TextView {
    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
