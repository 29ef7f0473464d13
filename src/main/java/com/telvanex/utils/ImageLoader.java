/*
 * Loads a remote image into an ImageView with Glide and shows a placeholder drawable while the
 * request is in progress.
 */
package com.telvanex.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImage(String url, ImageView imageView, @DrawableRes int placeholderResId) {
        // A null or empty URL does nothing, so the view keeps whatever it showed before and the
        // placeholder is not applied.
        if (!TextUtils.isEmpty(url)) {
            DrawableTypeRequest<String> request = Glide.with(imageView.getContext())
                    .load(url);
            // The placeholder has to be set on the request before into() starts the load.
            request.placeholder(placeholderResId);
            request.into(imageView);
        }
    }

}
