/*
 * Side drawer menu that builds one row per entry in ITEM_LABELS once inflation ends, tagging each
 * row with its string resource id and keeping its highlight view in a parallel list. Tapping a row
 * reports that id to the listener, highlights only that row and closes the drawer. The FAQ, terms
 * and logout links report their own ids without changing the highlight. The drawer and listener
 * setters can be called in any order, since selectItem checks each for null.
 */
package com.telvanex.navigation;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation scrollview for showing different parts of the app
 *
 */
public class NavigationView extends ScrollView {

    /**
     * Each id serves as the row label, the row tag, the value given to the listener and the
     * analytics label, and its index must line up with highlightViews.
     */
    private static final int[] ITEM_LABELS = {
        R.string.navigation_item_home,          // 0
        R.string.navigation_item_rewards,       // 1
        R.string.navigation_item_progress,      // 2
        R.string.navigation_item_points,        // 3
        R.string.navigation_item_benefits,      // 4
        R.string.navigation_item_profile,       // 5
        R.string.navigation_item_add_points,    // 6
        R.string.navigation_item_feedback       // 7
    };

    /**
     * Listener for when nav item selected
     */
    public interface OnNavigationItemSelectedListener {
        public void onItemSelected(int resourceId);
    }

    /**
     * Filled in the same order as ITEM_LABELS, so index x in one list matches index x in the
     * other.
     */
    private List<View> highlightViews = new ArrayList<>();

    private DrawerLayout drawerLayout;
    private OnNavigationItemSelectedListener itemSelectedListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The container is looked up in onFinishInflate because the child views are only available
        // once inflation is done.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.navigation_viewgroup_content);

        // inflate nav buttons
        for(int i = 0; i < ITEM_LABELS.length; i++) {
            // The cast means this view only works inside an Activity context.
            View navigationButton = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.navigation_row, null);
            TextView textView = (TextView) navigationButton.findViewById(R.id.navigation_row_textview);
            textView.setText(ITEM_LABELS[i]);
            navigationButton.setTag(ITEM_LABELS[i]);

            View highlightView = navigationButton.findViewById(R.id.navigation_row_viewgroup_highlight);
            // Only the first row, home, starts highlighted.
            if(i == 0) {
                highlightView.setBackgroundResource(R.drawable.navigation_highlight_layerlist); // set first one selected
            }
            highlightViews.add(highlightView);

            navigationButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the boxed resource id set above, so the listener can tell the
                    // rows apart.
                    int navId = (Integer) v.getTag();
                    selectItem(navId);
                    for (int x = 0; x < highlightViews.size(); x++) {
                        // For example, tapping the points row gives a match at x = 3, so that row
                        // gets the highlight drawable and the other seven are reset with
                        // background resource 0.
                        if (ITEM_LABELS[x] == navId) {
                            highlightViews.get(x).setBackgroundResource(R.drawable.navigation_highlight_layerlist);
                        } else {
                            highlightViews.get(x).setBackgroundResource(0);
                        }
                    }
                }
            });
            viewGroup.addView(navigationButton);
        }

        findViewById(R.id.navigation_textview_faq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer links go straight to selectItem and leave the row highlight as it
                // was.
                selectItem(R.string.navigation_faq);
            }
        });

        findViewById(R.id.navigation_textview_tandcs).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(R.string.navigation_tandcs);
            }
        });

        findViewById(R.id.navigation_textview_logout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(R.string.navigation_logout);
            }
        });
    }

    public void setNavigationDrawer(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Analytics is recorded only when a listener is set, and it uses the resolved string of the id
     * as its label.
     */
    private void selectItem(int item) {
        if(itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(item);
            AnalyticsUtils.trackEventWithLabel(getContext(), R.string.analytics_category_side_navigation, R.string.analytics_side_navigation_action_tap, getResources().getString(item));
        }

        // The drawer closes even when no listener is set, as long as one was supplied.
        if(drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }
}
