/*
 * Shows one reward from the locally loaded catalog, chosen by the barcode argument. If the reward
 * is inactive, the user can activate it; if it is active, the screen shows its barcode and, where
 * allowed, an online redeem link. onCreateView loads the catalog, turns the barcode into
 * selectedIndex and calls bindReward. The fragment is registered with EventBus from onStart to
 * onStop. A ServiceTarget event for RewardsRepository reloads the catalog, rebinds and scrolls to
 * the bottom, and a ServiceEvent for it shows an error dialog. The index is kept across reloads
 * and is not looked up again from the barcode.
 */
package com.telvanex.rewards;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvanex.rewards.helper.RewardUtils;
import com.telvanex.rewards.service.Reward;
import com.telvanex.rewards.service.RewardList;
import com.telvanex.rewards.service.RewardsRepository;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceTarget;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.DimensionUtils;
import com.telvanex.utils.ImageLoader;

import common.base.util.BarcodeGenerator;
import common.app.util.ConfirmDialog;

import de.greenrobot.event.EventBus;

public class RewardDetailFragment extends Fragment {

    /**
     * Argument key under which RewardDetailActivity stores the barcode.
     */
    public static String barcodeArgumentKey = "extra_key_reward_barcode";

    /**
     * Bottom margin in dp given to the description while the activate button is shown; active
     * rewards get a margin of zero.
     */
    private int bottomMarginDp = 80;

    /**
     * Index into rewardCatalog.getRewards(), -1 when the barcode is not in the catalog. Activation
     * and analytics use this index, not the barcode.
     */
    private int selectedIndex = -1;
    /**
     * Replaced on every reload; the dialog and click callbacks read the current list when they
     * run.
     */
    private RewardList rewardCatalog;
    private View rootView;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.rewards_details, container, false);
        scrollView = (ScrollView) rootView.findViewById(R.id.rewards_details_scrollview);

        // Loaded synchronously, before the barcode lookup, because selectedIndex is only
        // meaningful against this list.
        rewardCatalog = RewardsRepository.loadRewards(getActivity());

        String selectedRewardBarcode = getArguments().getString(barcodeArgumentKey);

        // The first reward with a matching barcode wins. If none matches, selectedIndex keeps its
        // default of -1 and no reward is shown.
        for (int i = 0; i < rewardCatalog.getRewards().size(); i++) {
            Reward r = rewardCatalog.getRewards().get(i);
            if (selectedRewardBarcode.equals(r.getBarcode())) {
                selectedIndex = i;
                break;
            }
        }

        bindReward();

        return rootView;
    }

    /**
     * EventBus calls this on the main thread for each posted ServiceTarget. Only targets whose
     * type is RewardsRepository.class trigger a reload.
     */
    public void onEventMainThread(ServiceTarget target) {
        //Redraw when the rewards have been updated
        if (target.getType().equals(RewardsRepository.class)) {
            /*
            Wait for layout, then scroll to the bottom
             */
            scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                // The listener is added before bindReward, so the layout pass caused by rebinding
                // fires it.
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Twice the view height is past the end of the content; ScrollView clamps the
                    // target, so this scrolls to the bottom.
                    scrollView.smoothScrollTo((int) scrollView.getX(), scrollView.getHeight() * 2);
                    // Removing itself makes the scroll happen once per update instead of on every
                    // later layout.
                    scrollView.removeOnLayoutChangeListener(this);
                }
            });


            rewardCatalog = RewardsRepository.loadRewards(getActivity());

            bindReward();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are only handled while
        // the fragment is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * On confirm, the reward name is logged and activation is requested by index. On cancel, only
     * the cancellation is logged. The outcome arrives later through the EventBus handlers.
     */
    private void showActivateConfirm() {

        ConfirmDialog.show(getActivity(),
                getString(R.string.rewards_confirm_title),
                getString(R.string.rewards_confirm_description),
                R.string.dialog_cancel,
                R.string.reward_confirm_select,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            AnalyticsUtils.trackEventWithLabel(getActivity(), R.string.analytics_category_reward_detail,
                                    R.string.analytics_reward_detail_action_activate,
                                    rewardCatalog.getRewards().get(selectedIndex).getName());
                            // A new repository instance is created for each activation; this
                            // fragment keeps no repository state.
                            new RewardsRepository().activateReward(getActivity(), selectedIndex);
                        } else {
                            AnalyticsUtils.trackEventWithLabel(getActivity(), R.string.analytics_category_reward_detail,
                                    R.string.analytics_reward_detail_action_activate_cancelled,
                                    rewardCatalog.getRewards().get(selectedIndex).getName()
                            );

                        }
                    }
                });
    }

    /**
     * Fills the views from the reward at selectedIndex. It is called again after each update, so
     * every branch sets visibility explicitly. An index outside the catalog binds nothing.
     */
    private void bindReward() {
        // Also covers the -1 set when no barcode matched and a reloaded list that became shorter.
        if (selectedIndex < 0 || selectedIndex >= rewardCatalog.getRewards().size()) {
            return;
        }

        Reward r = rewardCatalog.getRewards().get(selectedIndex);
        TextView descriptionTextView = (TextView) rootView.findViewById(R.id.rewards_details_textview_long_description);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.rewards_details_imageview_image);
        final Button activateButton = (Button) rootView.findViewById(R.id.rewards_details_button_activate);
        final View descriptionPadding = rootView.findViewById(R.id.rewards_details_view_description_padding);
        // This is the same view as the scrollView field, looked up again by the same id.
        final ScrollView detailScroll = (ScrollView)rootView.findViewById(R.id.rewards_details_scrollview);
        descriptionTextView.setText(r.getLongDescription());

        // rewards_default is the drawable passed in for the case where the remote image is not
        // shown.
        ImageLoader.loadImage(r.getImageURL(), imageView, R.drawable.rewards_default);
        TextView textViewName = (TextView) rootView.findViewById(R.id.rewards_details_textview_name);

        if (r.isActive()) {
            // INVISIBLE keeps the plain name's space in the layout while the active name is shown
            // instead.
            textViewName.setVisibility(View.INVISIBLE);
            TextView textViewActiveName = (TextView) rootView.findViewById(R.id.rewards_details_active_textview_name);
            textViewActiveName.setText(r.getName().toUpperCase());
            textViewActiveName.setVisibility(View.VISIBLE);

            TextView textViewActiveExpiry = (TextView) rootView.findViewById(R.id.rewards_details_active_textview_expiry);
            RewardUtils.showExpiry(textViewActiveExpiry, r);
            textViewActiveExpiry.setVisibility(View.VISIBLE);

            AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_reward_detail_active);
            activateButton.setVisibility(View.GONE);
            descriptionPadding.setVisibility(View.GONE);

            rootView.findViewById(R.id.rewards_details_viewgroup_barcode).setVisibility(View.VISIBLE);
            ImageView barcodeImageView = (ImageView) rootView.findViewById(R.id.rewards_details_imageview_barcode);
            TextView barcodetextView = (TextView) rootView.findViewById(R.id.rewards_details_textview_barcode);
            barcodetextView.setText(r.getBarcode());
            // A null bitmap leaves the barcode image view as it was, while the barcode text is
            // still set.
            Bitmap bitmap = BarcodeGenerator.generate(r.getBarcode());
            if (bitmap != null) {
                barcodeImageView.setImageBitmap(bitmap);
            }

            TextView redeemTitleTextView = (TextView) rootView.findViewById(R.id.reward_details_redeem_textview_title);

            if (r.isRedeemableOnline()) {
                redeemTitleTextView.setText(R.string.reward_details_has_more_redeem_title);
                rootView.findViewById(R.id.rewards_details_viewgroup_online).setVisibility(View.VISIBLE);
                // Each bind sets a new listener, replacing the one from an earlier bind.
                rootView.findViewById(R.id.rewards_details_button_online).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.show(getActivity(),
                                R.string.visit_website_dialog_title,
                                R.string.visit_website_dialog_content,
                                R.string.dialog_cancel,
                                R.string.dialog_ok,
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm(boolean confirmed) {
                                        if (confirmed) {
                                            // The name is read from the current catalog at click
                                            // time, so it follows any reload since binding.
                                            AnalyticsUtils.trackEventWithLabel(getActivity(),
                                                    R.string.analytics_category_reward_detail,
                                                    R.string.analytics_reward_detail_action_redeem_online,
                                                    rewardCatalog.getRewards().get(selectedIndex).getName());

                                            Resources res = getResources();
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // The target URL comes from a string resource, not
                                            // from the reward.
                                            String url = res.getString(R.string.url_account_login);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                        }
                                    }
                                });
                    }
                });
            } else {
                redeemTitleTextView.setText(R.string.reward_details_redeem_title);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
            // With the button gone, the description needs no extra bottom margin.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
            descriptionTextView.setLayoutParams(params);
        } else {

            textViewName.setText(r.getName().toUpperCase());
            textViewName.setVisibility(View.VISIBLE);
            AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_reward_detail_inactive);
            rootView.findViewById(R.id.rewards_details_viewgroup_barcode).setVisibility(View.GONE);
            activateButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the padding's space here, whereas the active branch removes it with
            // GONE.
            descriptionPadding.setVisibility(View.INVISIBLE);

            activateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showActivateConfirm();
                }
            });

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
            // bottomMarginDp is converted to pixels for the current activity before it is used as
            // the margin.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DimensionUtils.dpToPx(getActivity(), bottomMarginDp));
            descriptionTextView.setLayoutParams(params);
        }

        // Hide activate button while the scroll view is touched
        detailScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The activate button fades out on touch down and back in on up or cancel.
                // Returning false lets the ScrollView still receive the event and scroll.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        activateButton.animate().alpha(0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        activateButton.animate().alpha(1);
                        break;
                }

                return false;
            }
        });

    }

    /**
     * Any ServiceEvent tied to RewardsRepository shows the same generic issue dialog with only an
     * OK button.
     */
    public void onEventMainThread(ServiceEvent event) {
        if (event.getType().equals(RewardsRepository.class)) {
            ConfirmDialog.show(getActivity(), R.string.rewards_dialog_issue_title, R.string.rewards_dialog_issue_description, R.string.dialog_ok);
        }
    }
}
