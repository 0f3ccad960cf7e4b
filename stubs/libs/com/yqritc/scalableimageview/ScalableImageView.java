// Stand-in for com.yqritc.scalableimageview.ScalableImageView (served by no registry here): a plain
// ImageView that shows the image given to it.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {
    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
