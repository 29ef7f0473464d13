/*
 * Gives every screen a full-size loading overlay and ties EventBus registration to the resumed
 * state. The overlay view is created once and then added to or removed from the content frame, so
 * repeated show or hide calls do nothing extra. onResume registers only subclasses that declare a
 * public method whose name starts with onEvent. onPause unregisters whenever the bus reports a
 * registration, so registration never lasts past the screen leaving the front.
 */
package com.telvanex;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.telvanex.views.LoadingView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

/**
 * Base of every screen: the loading overlay, and the EventBus registration while the screen is in
 * front.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on first use and reused afterwards; it counts as shown while it has a parent.
     */
    private LoadingView loadingView;

    /**
     * Puts the spinner over the whole content.
     */
    public void showLoadingOverlay() {
        if (loadingView == null) {
            loadingView = new LoadingView(this, null);
        }
        // ViewGroup throws if a view that already has a parent is added again, so a second show
        // call must skip the add.
        if (loadingView.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removing the view also stops its rotation.
     */
    public void hideLoadingOverlay() {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus 2 refuses a subscriber without any onEvent method.
        if (hasEventHandler()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        // Screens skipped in onResume were never registered, hence the check before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    private boolean hasEventHandler() {
        // getMethods lists public methods only, inherited ones included, so a handler counts only
        // if it is public.
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                return true;
            }
        }
        return false;
    }
}
