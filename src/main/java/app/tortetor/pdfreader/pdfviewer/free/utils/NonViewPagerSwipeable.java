/*
 * Both touch hooks return false, so the pager never claims a gesture and never reacts to one.
 */
package app.tortetor.pdfreader.pdfviewer.free.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes. Pages change only through setCurrentItem.
 */
public class NonViewPagerSwipeable extends ViewPager {

    public NonViewPagerSwipeable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also declines the rest of any gesture that reaches the pager
        // itself.
        return false;
    }
}
