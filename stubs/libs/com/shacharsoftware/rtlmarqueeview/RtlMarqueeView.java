// Stand-in for com.shacharsoftware.rtlmarqueeview.RtlMarqueeView (served by no registry here): a
// one-line text (android:text, textColor, textSize from XML) in a HorizontalScrollView (id "sv") that
// scrolls through text wider than the view, and starts over when looping is on.
package com.shacharsoftware.rtlmarqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import pl.zalroto.dynoroad.R;

public class RtlMarqueeView extends RelativeLayout {
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final MarqueeScrollView scrollView;
    private final TextView textView;

    public RtlMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        try {
            if (a.hasValue(0)) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, textView.getTextSize()));
            if (a.hasValue(1)) textView.setTextColor(a.getColorStateList(1));
            if (a.hasValue(2)) textView.setText(a.getText(2));
        } finally {
            a.recycle();
        }
        scrollView = new MarqueeScrollView(context);
        scrollView.setId(R.id.sv);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLooping(boolean looping) {
        scrollView.looping = looping;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** The colour the text fades into at the scrolling edges. */
    public void setFadeToColor(int color) {
        scrollView.fadeColor = color;
        scrollView.setHorizontalFadingEdgeEnabled(true);
        scrollView.invalidate();
    }

    /** Scrolls one pixel a frame to the end of the text; from there starts over if looping, after a pause. */
    static final class MarqueeScrollView extends HorizontalScrollView {
        private static final long FRAME_MS = 16;
        private static final long PAUSE_MS = 1500;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable runnable = this::step;
        boolean looping;
        int fadeColor;

        MarqueeScrollView(Context context) {
            super(context);
        }

        private int maxScroll() {
            return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
        }

        private void step() {
            if (getScrollX() < maxScroll()) {
                scrollBy(1, 0);
                handler.postDelayed(runnable, FRAME_MS);
            } else if (looping) {
                scrollTo(0, 0);
                handler.postDelayed(runnable, PAUSE_MS);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            handler.removeCallbacks(runnable);
            scrollTo(0, 0);
            if (maxScroll() > 0) handler.postDelayed(runnable, PAUSE_MS);
        }

        @Override
        public int getSolidColor() {
            return fadeColor;
        }

        @Override
        protected void onDetachedFromWindow() {
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }
    }
}
