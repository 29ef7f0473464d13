/*
 * Compound row for the profile screen: the constructor inflates the row layout into this vertical
 * LinearLayout and keeps its two text views, which setField fills with a string-resource label and
 * a plain value.
 */
package com.telvanex.profile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.rewards.R;

/**
 * A label and value row of the profile.
 */
public class ProfileFieldView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    public ProfileFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated children to this view, so their ids are found on it
        // directly.
        LayoutInflater.from(getContext()).inflate(R.layout.profile_field, this, true);
        labelView = (TextView) findViewById(R.id.profile_field_textview_label);
        valueView = (TextView) findViewById(R.id.profile_field_textview_value);
    }

    public void setField(int labelRes, String value) {
        labelView.setText(labelRes);
        // A null value clears the text.
        valueView.setText(value);
    }
}
