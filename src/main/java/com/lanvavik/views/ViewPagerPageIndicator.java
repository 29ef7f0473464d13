package com.lanvavik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telvanex.rewards.R;

/**
 * A LinearLayout that shows one indicator image per page of a ViewPager.
 * Styled attributes:
 * <li>index 0 - the resource id of the image to show as the indicator</li>
 * <li>index 1 - (optional) the spacing between each indicator</li>
 * <p/>
 * The page changed listener is optional and calls back when the user changes page.
 */
public class ViewPagerPageIndicator extends LinearLayout
{
    /**
     * Set when a page is selected and cleared when the pager goes idle, so the listener fires once
     * per settled change rather than during scrolling.
     */
    private boolean            pendingPageChange;
    /**
     * Child index of the selected indicator, -1 before any selection; there is one child per page.
     */
    private int                selectedIndex = -1;
    private PageChangedListener pageChangedListener;
    private int                indicatorResId;
    private int                indicatorSpacing;
    /**
     * The pager and listener of the last setViewPager, removed when another call binds again.
     */
    private ViewPager          boundPager;
    private ViewPager.OnPageChangeListener boundListener;

    public ViewPagerPageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerPageIndicator);
        indicatorResId = typedArray.getResourceId(R.styleable.ViewPagerPageIndicator_indicatorDrawable, -1);
        // -1 when absent; only positive spacing adds margins.
        indicatorSpacing = typedArray.getDimensionPixelSize(R.styleable.ViewPagerPageIndicator_indicatorSpacing, -1);
        typedArray.recycle();
    }

    /**
     * Marks the indicator at the given index as selected and deselects the previous one.
     *
     * @param selectedIndex - the index to set
     */
    private void setSelectedIndicator(final int selectedIndex)
    {
        // Ignores negative indexes and repeats; the index must be below the child count.
        if (selectedIndex >= 0 && selectedIndex != this.selectedIndex)
        {
            if (this.selectedIndex >= 0)
            {
                getChildAt(this.selectedIndex).setSelected(false);
            }
            this.selectedIndex = selectedIndex;
            getChildAt(this.selectedIndex).setSelected(true);
        }
    }

    public void setOnPageChangedListener(PageChangedListener pageChangedListener)
    {
        this.pageChangedListener = pageChangedListener;
    }

    public void setViewPager(final ViewPager viewPager)
    {
        if (viewPager == null)
        {
            return;
        }

        // Clear any previous views, their selection and the previous pager's listener.
        removeAllViews();
        selectedIndex = -1;
        if (boundPager != null)
        {
            boundPager.removeOnPageChangeListener(boundListener);
        }

        // With no pages, no indicators or callbacks are set up.
        if (viewPager.getAdapter().getCount() == 0)
        {
            return;
        }

        final LayoutParams indicatorParams;
        if (indicatorSpacing > 0)
        {
            indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Half goes on each side. For example, 10px gives 10px between neighbours and 5px at
            // the outer edges.
            indicatorParams.setMargins(indicatorSpacing / 2, 0, indicatorSpacing / 2, 0);
        }
        else
        {
            indicatorParams = null;
        }

        // Create one indicator image per page
        for (int i = 0, count = viewPager.getAdapter().getCount(); i < count; ++i)
        {
            ImageView image = new ImageView(getContext());
            image.setImageResource(indicatorResId);
            if (indicatorParams != null)
            {
                image.setLayoutParams(indicatorParams);
            }
            addView(image);
        }

        // Create the on page changed listener, to handle selection changes externally
        boundPager = viewPager;
        boundListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Reports getCurrentItem rather than the selected position, so the value is where
                // the pager settled.
                if (state == ViewPager.SCROLL_STATE_IDLE && pendingPageChange)
                {
                    if (pageChangedListener != null)
                    {
                        pageChangedListener.onPageChanged(viewPager.getCurrentItem());
                    }
                    pendingPageChange = false;
                }
            }

            @Override
            public void onPageSelected(int position)
            {
                pendingPageChange = true;
                setSelectedIndicator(position);
            }
        };
        viewPager.addOnPageChangeListener(boundListener);
        // Marks the starting page without setting pendingPageChange, so the listener is not called
        // for it.
        setSelectedIndicator(viewPager.getCurrentItem());
    }

    /**
     * Called when the user has swiped to a different page.
     * It is only fired once the pager has settled after a page was selected, not on every
     * scroll.
     */
    public interface PageChangedListener
    {
        /**
         * Callback to signal to the holding view / controller that the user has selected a page in the pager view.
         *
         * @param selectedPage - the current page that the view pager is viewing
         */
        void onPageChanged(final int selectedPage);
    }
}
