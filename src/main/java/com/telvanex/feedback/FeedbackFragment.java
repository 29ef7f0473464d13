/*
 * Shows the feedback screen with two actions: opening the FAQ page and composing a support email.
 * Each click first records an analytics event and then starts an external activity. The email's
 * subject is prefilled with the OS release and the app version, and its body with the member's
 * email and customer number.
 */
package com.telvanex.feedback;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

/**
 * Simple fragment to show our user options
 *
 */
public class FeedbackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_feedback);
        // Inflates through the activity's inflater rather than the one passed in; attachToRoot is
        // false, so the fragment manager adds the view to the container.
        View v = getActivity().getLayoutInflater().inflate(R.layout.feedback, container, false);


        v.findViewById(R.id.feedback_textview_faq ).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEventFromResources(getActivity(), R.string.analytics_category_feedback, R.string.analytics_feedback_action_show_faq, R.string.analytics_blank);
                    AnalyticsUtils.trackScreenForUrl(getActivity(), R.string.url_faq);
                    // Hands the FAQ URL from resources to whichever installed app handles viewing
                    // it.
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.url_faq)));
                    startActivity(intent);
                }
            }
        );
        v.findViewById(R.id.feedback_button_email ).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsUtils.trackEventFromResources(getActivity(), R.string.analytics_category_feedback, R.string.analytics_feedback_action_email, R.string.analytics_blank);


                    // Starts from the unknown-version string, so the subject still has a value if
                    // the package lookup throws.
                    String appVersion = getString(R.string.feedback_app_version_unknown);
                    try {
                        PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                        appVersion = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    MemberProfile mem = AccountService.loadUser(getActivity());
                    // A mailto URI combined with ACTION_SENDTO limits the chooser to email apps;
                    // the address comes from resources.
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.feedback_email_address), null));
                    // The subject format takes two arguments: Build.VERSION.RELEASE first, then
                    // the app's version name.
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject, Build.VERSION.RELEASE, appVersion));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.feedback_email_body, mem.getEmail(), mem.getCustomerNumber()));
                    startActivity(Intent.createChooser(intent, "Send email..."));
                }
            }
        );


        return v;
    }

}
