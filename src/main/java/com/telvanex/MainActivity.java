/*
 * Base screen for the drawer-and-card layout. onCreate inflates the layout, finds the drawer,
 * navigation view and member card, pulls the card up by its open height and locks the drawer shut.
 * Subclasses place their content with showFragment and, if they want navigation, call
 * setupNavigation, which unlocks the drawer and creates the toggle. The remaining methods forward
 * to the card: visibility, refresh, collapse with hint, and the current screen taken from
 * setTitle.
 */
package com.telvanex;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telvanex.id.IDView;
import com.telvanex.navigation.NavigationView;
import com.telvanex.rewards.R;

/**
 * Screen with the side drawer and the member card above the content area.
 */
public class MainActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private IDView idView;
    /**
     * Null on screens that never call setupNavigation, which is why onPostCreate and
     * onOptionsItemSelected check it.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerlayout);
        navigationView = (NavigationView) findViewById(R.id.main_navigationview);
        idView = (IDView) findViewById(R.id.main_idview);

        // The card is laid out openHeight above the content, so only its collapsed strip shows
        // until IDView moves it down.
        ((ViewGroup.MarginLayoutParams) idView.getLayoutParams()).topMargin = -getResources().getDimensionPixelSize(R.dimen.id_open_height);

        // The drawer opens only on screens that set up the navigation.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Replaces the fragment in the content area, fading when animate is true.
     */
    public void showFragment(Fragment fragment, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        // replace removes whatever fragment is in the content area; commit schedules the change
        // rather than running it at once, and nothing is added to the back stack, so Back leaves
        // the screen instead of restoring the previous fragment.
        transaction.replace(R.id.main_viewgroup_content, fragment).commit();
    }

    /**
     * Joins the NavigationView to the drawer and gives the drawer a toggle in the action bar.
     */
    public void setupNavigation() {
        // syncState runs last, after the toggle is registered and the home button is enabled, so
        // the indicator shows the drawer's current state.
        navigationView.setNavigationDrawer(drawerLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
    }

    public void setNavigationListener(NavigationView.OnNavigationItemSelectedListener listener) {
        navigationView.setOnNavigationItemSelectedListener(listener);
    }

    public void showIdSection() {
        idView.setVisibility(View.VISIBLE);
    }

    public void hideIdSection() {
        idView.setVisibility(View.GONE);
    }

    /**
     * Refreshes the card from the stored member.
     */
    public void updateIdView() {
        idView.refreshDetails();
    }

    /**
     * Brings the card back collapsed and plays its hint.
     */
    public void resetIdView() {
        // Only an open card is toggled, so a card that is already collapsed is not opened; the
        // hint plays in both cases.
        if (!idView.isCollapsed()) {
            idView.toggle(false);
        }
        idView.playHint();
    }

    /**
     * The title is also the card's current screen for its analytics.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // idView is found in onCreate, so this override needs onCreate to have run first;
        // subclasses call setTitle after super.onCreate.
        idView.setCurrentScreen(titleId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing again here, after any restored state has been applied, keeps the indicator in
        // step with the drawer; screens without navigation skip it.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button press to open or close the drawer; every other item
        // falls through to the activity.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
