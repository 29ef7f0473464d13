/*
 * Feeds a ViewPager from a list of views the caller has already built. instantiateItem attaches
 * the view at a position to the container and returns the view itself as the key, so
 * isViewFromObject is plain identity and destroyItem detaches that same view. After setPages,
 * notifyDataSetChanged makes the pager ask getItemPosition about each live page.
 */
package com.telvanex;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of ready-made views; the list may be null for no pages.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * A page told whether it is now the current one.
     */
    public interface Callback2 {
        void onChanged(boolean current);
    }

    private List<View> pages = new ArrayList<>();

    public ViewPagerAdapter(List<View> pages) {
        setPages(pages);
    }

    /**
     * Copies the list, so the caller may go on changing its own.
     */
    public void setPages(List<View> pages) {
        this.pages = pages != null ? new ArrayList<>(pages) : new ArrayList<View>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, so a page must have been removed by destroyItem before
        // the pager instantiates it again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A page no longer in the list is removed; one still there moves to its new index.
     */
    @Override
    public int getItemPosition(Object object) {
        int position = pages.indexOf(object);
        // For example, if a new list moves a page from index 2 to 0, this returns 0; POSITION_NONE
        // makes the pager destroy that page.
        return position >= 0 ? position : POSITION_NONE;
    }
}
