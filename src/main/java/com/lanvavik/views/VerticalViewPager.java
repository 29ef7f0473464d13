/*
 * Turns the stock horizontal pager into a vertical one, working on two paths at once. The page
 * transformer set in the constructor cancels each page's horizontal offset and applies the same
 * offset on the y axis, so pages stack top to bottom. Touch events are rescaled with x and y
 * exchanged before the superclass sees them, so a vertical drag reads as the horizontal drag the
 * pager logic expects. Overscroll effects are switched off for the pager.
 */
package com.lanvavik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages are laid out and swiped vertically: each page is moved from its horizontal
 * place to the vertical one, and touches reach the pager with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true asks the pager to draw pages from last to first; the transformer then runs
        // for every attached page on each scroll step.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void scrollToItem(int item, boolean smooth) {
        setCurrentItem(item, smooth);
    }

    /**
     * position is the page's offset from the current page, in page widths: the next page at 1 is
     * moved left by one width, back into the current page's column, and down by one height, so it
     * sits directly below.
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Cancels the horizontal slide and slides the page vertically instead.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }

    /**
     * Swaps the touch coordinates, scaled to the view's size.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Each coordinate keeps its fraction of the span along the other axis: on a 1080x1920 view
        // a touch at (540, 480) becomes (270, 960), because 480/1920 of the width is 270 and
        // 540/1080 of the height is 960.
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // swapXY changes the event in place, and a second swap undoes it exactly: (270, 960) maps
        // back to (540, 480).
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Children get the event as it came.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is left in its swapped form once the pager has handled it.
        return super.onTouchEvent(swapXY(event));
    }
}
