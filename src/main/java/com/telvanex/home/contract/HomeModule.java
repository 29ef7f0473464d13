package com.telvanex.home.contract;

/**
 * Declares no methods, so implementing it adds no obligations to a view.
 */
public interface HomeModule {
    // Marker interface implemented by the views shown as modules on the home screen.
}
