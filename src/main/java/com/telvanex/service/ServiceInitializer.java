/*
 * Single-method contract for services that ServiceHelper starts with a Context.
 */
package com.telvanex.service;

import android.content.Context;

public interface ServiceInitializer {
	void initialize(Context context);
}
