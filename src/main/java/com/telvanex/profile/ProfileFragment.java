/*
 * Shows the signed-in member's profile and opens ProfileEditActivity from either the edit button
 * or the options menu item. onCreateView inflates the layout once and keeps it in rootView;
 * onResume reloads the profile from AccountService each time, so changes saved in the editor
 * appear on return. Title and name are written only when present, so otherwise the text already in
 * those views stays.
 */
package com.telvanex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.profile.views.ProfileFieldView;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

public class ProfileFragment extends Fragment {

    /**
     * Kept from onCreateView so onResume can find the views to refresh.
     */
    private View rootView;


    private void openEditor() {
        startActivity(new Intent(getActivity(), ProfileEditActivity.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_profile);
        // Inflate the layout for this fragment

        rootView = getActivity().getLayoutInflater().inflate(R.layout.profile, container, false);
        rootView.findViewById(R.id.profile_button_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor();
            }
        });

        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.profile_edit) {
            openEditor();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each return from the editor as well as on first display, so the fields are always
     * rebuilt from the stored profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        MemberProfile profile = AccountService.loadUser(getActivity());
        if (!TextUtils.isEmpty(profile.getTitle())) {
            ((TextView) rootView.findViewById(R.id.profile_textview_title)).setText(profile.getTitle());
        }
        // The name is shown only when both parts are non-null, joined by a single space.
        if (profile.getFirstName() != null && profile.getLastName() != null) {
            ((TextView) rootView.findViewById(R.id.profile_textview_name)).setText(profile.getFirstName() + ' ' + profile.getLastName());
        }
        ((ProfileFieldView) rootView.findViewById(R.id.profile_profilefieldview_email)).setField(R.string.profile_email, profile.getEmail());
        ((ProfileFieldView) rootView.findViewById(R.id.profile_profilefieldview_address)).setField(R.string.profile_address, profile.getFullAddress());
        ((ProfileFieldView) rootView.findViewById(R.id.profile_profilefieldview_dob)).setField(R.string.profile_dob, profile.formatDateOfBirth("d MMMM"));
        ((ProfileFieldView) rootView.findViewById(R.id.profile_profilefieldview_contact)).setField(R.string.profile_contact, profile.getMobile());
    }
}
