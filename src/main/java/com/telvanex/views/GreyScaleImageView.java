/*
 * Image view that always shows its picture in greyscale. Each constructor builds a zero-saturation
 * colour filter once, and the filter is applied again every time a drawable is set.
 */
package com.telvanex.views;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GreyScaleImageView extends AppCompatImageView {

	private ColorFilter greyFilter;

	public GreyScaleImageView(Context context) {
		super(context);
		applyGreyscale();
	}

	public GreyScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyGreyscale();
	}

	public GreyScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyGreyscale();
	}

	private void applyGreyscale() {
		ColorMatrix colorMatrix = new ColorMatrix();
		// Saturation 0 reduces each pixel to its luminance, keeping brightness but removing
		// colour.
		colorMatrix.setSaturation(0f);
		greyFilter = new ColorMatrixColorFilter(colorMatrix);
		setColorFilter(greyFilter);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// If this runs inside the superclass constructor, greyFilter is still null; the
		// applyGreyscale call that follows in each constructor then sets the real filter.
		super.setImageDrawable(drawable);
		// Applying the filter again keeps a newly set drawable grey.
		setColorFilter(greyFilter);
	}
}
