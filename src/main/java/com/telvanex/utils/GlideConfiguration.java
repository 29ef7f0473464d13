/*
 * Glide module that sets global image-loading options; it registers no extra components and only
 * changes the decode format.
 */
package com.telvanex.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public void registerComponents(Context context, Glide registry) {

	}

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Prefers 32-bit ARGB bitmaps, which keep alpha and full colour depth at a higher memory
		// cost per pixel.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}
}
