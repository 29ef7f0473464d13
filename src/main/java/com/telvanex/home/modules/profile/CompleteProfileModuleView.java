/*
 * Shows a home-screen card prompting the member to complete their profile, which opens the profile
 * editing screen when tapped.
 */
package com.telvanex.home.modules.profile;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.profile.ProfileEditActivity;

public class CompleteProfileModuleView extends RelativeLayout implements HomeModule {
    public CompleteProfileModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's own context is used here rather than the captured constructor
                // argument; both refer to the context the view was created with.
                context.startActivity(new Intent(CompleteProfileModuleView.this.getContext(), ProfileEditActivity.class));
            }
        });
    }
}
