/*
 * Runs the signed-in main screen: on create it shows a loading overlay, marks the Marketing Cloud
 * registration active with the member's Enactor_ID, and starts a ServiceHelper initialization.
 * Results come back through the onEventMainThread callbacks, and most of them lead to
 * handleServiceStatus. On SUCCESS or FAIL, that method hides the overlay, refreshes the home
 * fragment if a refresh is pending, and builds the drawer. A pull-to-refresh from HomeFragment
 * arrives as a HomePlaceholder event and sets awaitingUserData, which updateHome consumes. Drawer
 * taps go to handleMenuItem first and then to navigateTo.
 */
package com.telvanex.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telvanex.MainActivity;
import com.telvanex.addpoints.AddPointsFragment;
import com.telvanex.benefits.BenefitsFragment;
import com.telvanex.feedback.FeedbackFragment;
import com.telvanex.home.placeholder.HomePlaceholder;
import com.telvanex.login.service.AccountService;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.navigation.NavigationView;
import com.telvanex.profile.ProfileFragment;
import com.telvanex.progress.ProgressFragment;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.R;
import com.telvanex.rewards.RewardsFragment;
import com.telvanex.service.ServiceErrorHelper;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceHelper;
import com.telvanex.service.ServiceTarget;
import com.telvanex.transactions.TransactionsFragment;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.welcome.WelcomeActivity;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import common.app.util.PrefsHelper;

public class HomeActivity extends MainActivity {
    private HomeFragment homeFragment;
    /**
     * Resource id of the drawer item now shown. It starts at 0, which no Android resource id
     * equals, so the first navigateTo always swaps in a fragment.
     */
    private int selectedItem;
    private ServiceHelper serviceHelper;
    /**
     * Set only by loadUserData and cleared by updateHome. The home fragment is therefore refreshed
     * only after a pull-to-refresh, not after the first initialization.
     */
    private boolean awaitingUserData;

    private void navigateTo(int navigationItemId) {
        // Tapping the item already shown does nothing, so the current fragment and its state are
        // kept.
        if (navigationItemId != selectedItem) {
            Fragment fragment = null;
            // Shown before the switch so every destination has the id section, except feedback,
            // which hides it again.
            showIdSection();

            switch (navigationItemId) {
                case R.string.navigation_item_home:
                    fragment = new HomeFragment();
                    // Kept so updateHome can call refresh on the home fragment that is currently
                    // displayed.
                    homeFragment = (HomeFragment) fragment;
                    break;
                case R.string.navigation_item_rewards:
                    fragment = new RewardsFragment();
                    break;
                case R.string.navigation_item_points:
                    fragment = new TransactionsFragment();
                    break;
                case R.string.navigation_item_profile:
                    fragment = new ProfileFragment();
                    break;
                case R.string.navigation_item_add_points:
                    fragment = new AddPointsFragment();
                    break;
                case R.string.navigation_item_progress:
                    fragment = new ProgressFragment();
                    break;
                case R.string.navigation_item_benefits:
                    fragment = new BenefitsFragment();
                    break;
                case R.string.navigation_item_feedback:
                    fragment = new FeedbackFragment();
                    hideIdSection();
                    break;
            }

            showFragment(fragment, true);

            // The drawer item's string id doubles as the screen title. Home is the one item that
            // uses a separate title string.
            int title = navigationItemId;
            if (title == R.string.navigation_item_home) {
                title = R.string.harvey_nichols;
            }

            setTitle(title);

            selectedItem = navigationItemId;
        }
    }

    /**
     * Returns true for FAQ, terms and logout, which are handled here. Any other id returns false,
     * so the drawer listener passes it to navigateTo.
     */
    private boolean handleMenuItem(int menuItemId) {
        boolean handled = true;

        switch (menuItemId) {
            case R.string.navigation_faq:
                openUrl(R.string.url_faq);
                break;
            case R.string.navigation_tandcs:
                openUrl(R.string.url_tandcs);
                break;
            case R.string.navigation_logout:
                // Clearing the saved user and the welcome and tutorial flags means the next
                // sign-in sees the onboarding screens again.
                AccountService.saveUser(this, null);
                PrefsHelper.putBoolean(this, "pref_welcome_shown", false);
                PrefsHelper.putBoolean(this, "pref_shown_tutorial", false);
                PrefsHelper.putBoolean(this, "pref_shown_points_tutorial", false);
                Intent welcomeActivity = new Intent(this, WelcomeActivity.class);
                startActivity(welcomeActivity);
                // The Marketing Cloud attribute is set to "0" when the SDK is ready, which can
                // happen after this activity has already finished.
                MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                    @Override
                    public void ready(MarketingCloudSdk marketingCloudSdk) {
                        RegistrationManager registrationManager = marketingCloudSdk.getRegistrationManager();
                        marketingCloudSdk.d().a();
                        registrationManager.edit().setAttribute("active", "0").commit();
                    }
                });
                PrefsHelper.putBoolean(this, "registered", false);
                finish();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavigation();
        showLoadingOverlay();
        // A saved user must exist at this point; if loadUser returned null, getEnactorId would
        // throw.
        final String enactorId = AccountService.loadUser(this).getEnactorId();
        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void ready(MarketingCloudSdk marketingCloudSdk) {
                RegistrationManager registrationManager = marketingCloudSdk.getRegistrationManager();
                marketingCloudSdk.d().a();
                registrationManager.edit().setAttribute("active", "1").setAttribute("Enactor_ID", enactorId).commit();
            }
        });

        startService();
    }

    public void onEventMainThread(HomePlaceholder homePlaceholder) {
        loadUserData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the saved user has been cleared, the activity closes.
        if (AccountService.loadUser(this) == null) {
            finish();
        }

        updateIdView();
    }

    /**
     * Runs after every SUCCESS or FAIL status. The call to navigateTo home does nothing when home
     * is already selected, and the navigation listener is replaced each time.
     */
    public void setupDrawer() {
        navigateTo(R.string.navigation_item_home);
        resetIdView();
        setNavigationListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public void onItemSelected(int resourceId) {
                if (!handleMenuItem(resourceId)) {
                    navigateTo(resourceId);
                }
            }
        });
    }

    /**
     * Both requests use the currently saved user. Their results come back through the event
     * callbacks below, which lead to updateHome.
     */
    private void loadUserData() {
        awaitingUserData = true;
        AccountService.refreshProfile(this, AccountService.loadUser(this));
        RewardProgressLoader.requestProgress(this, AccountService.loadUser(this));
    }

    private void updateHome(boolean success) {
        // With success false, refresh only stops the spinner. The flag is cleared either way, so a
        // later status cannot trigger a second refresh.
        if (awaitingUserData) {
            homeFragment.refresh(success);
            updateIdView();
        }

        awaitingUserData = false;
    }

    private void startService() {
        // Each call replaces the previous helper, so onInitializerDone reads only the latest run.
        serviceHelper = new ServiceHelper(this);
        serviceHelper.initialize();
    }

    private void handleServiceStatus() {
        // Any status other than SUCCESS or FAIL leaves the overlay up and the drawer unbuilt until
        // a later event arrives.
        switch (serviceHelper.onInitializerDone()) {
            case SUCCESS:
                updateHome(true);
                hideLoadingOverlay();
                setupDrawer();
                break;
            case FAIL:
                updateHome(false);
                hideLoadingOverlay();
                setupDrawer();
                break;
        }
    }

    /**
     * The resource id is logged for analytics, and its string is then parsed as a URI and opened
     * with an ACTION_VIEW intent.
     */
    protected void openUrl(int resource) {
        AnalyticsUtils.trackScreenForUrl(this, resource);
        Uri uri = Uri.parse(getString(resource));
        Intent openUrl = new Intent(Intent.ACTION_VIEW).setData(uri);
        startActivity(openUrl);
    }

    public void onEventMainThread(UserEvent userEvent) {
        // A finished profile fetch restarts the initializer, so the status is read from a new
        // helper.
        if (userEvent.getType().equals(UserEvent.REQUEST_TYPE.GET_PROFILE)) {
            startService();
        }
    }

    public void onEventMainThread(ServiceTarget serviceTarget) {
        handleServiceStatus();
    }

    public void onEventMainThread(ServiceEvent serviceEvent) {
        // The event's type is compared by class. A UserEvent restarts initialization, and a
        // RewardProgressLoader error is shown to the user before the status is handled.
        if (serviceEvent.getType().equals(UserEvent.class)) {
            startService();
        } else if (serviceEvent.getType().equals(RewardProgressLoader.class)) {
            ServiceErrorHelper.showError(this, serviceEvent, null);
            handleServiceStatus();
        } else {
            handleServiceStatus();
        }
    }
}
