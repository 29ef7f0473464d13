/*
 * Membership card view that slides between a collapsed state, showing name, points or a tier icon,
 * and an expanded state with barcode, full details and a spinning diamond. setupViews builds both
 * faces from the stored member profile, but toggle does nothing until the first onSizeChanged
 * reads the open height and collapses the card without animation. A small state machine drives
 * first-run hints: playHint starts a jiggle, taps move through the two tutorials, and expanding
 * sets full window brightness while collapsing restores the saved level.
 */
package com.telvanex.id;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.BarcodeGenerator;
import common.app.util.PrefsHelper;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.IconUtils;
import com.telvanex.utils.PointsUtils;

public class IDView extends LinearLayout {

    /**
     * busy and pointsToggling block re-entry while their animations run.
     */
    private boolean collapsed, sized, shownTutorial, shownPointsTutorial, pointsHidden, animating, pointsToggling, busy;
    /**
     * Pixels the card moves up when collapsed; zero until the first onSizeChanged loads it from a
     * dimension resource.
     */
    private long openHeight;
    /**
     * pointsTapCount counts diamond taps made while the points tutorial shows; currentScreen is
     * used by toggle as an analytics label string id, with 0 meaning none.
     */
    private int pointsTapCount, currentScreen;
    /**
     * NORMAL lets a card tap toggle the card, JIGGLE sends it to a tutorial, and both tutorial
     * states ignore taps on the card itself.
     */
    private STATE state = STATE.NORMAL;
    /**
     * Brightness captured at setup and restored whenever the card collapses.
     */
    private float originalBrightness;

    private enum STATE {
        NORMAL, JIGGLE, SHOWING_TUTORIAL, SHOWING_POINTS_TUTORIAL
    }

    private View mainView, diamondView, memberIdView, closedView, tutorialView, tutorialText, pointsTutorialView,
            pointsTutorialText, pointsTutorialTop, pointsTutorialBottom, pointsView;
    private ImageView noPointsImage;

    public IDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.id, this, true);
        // The context must be an Activity, or this cast throws.
        originalBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;

        // Must run before the alpha calls below, because it is what assigns closedView and
        // memberIdView, along with the diamond and points views.
        refreshDetails();
        mainView = findViewById(R.id.id_viewgroup_main);
        memberIdView.setAlpha(1);
        closedView.setAlpha(0);
        shownTutorial = PrefsHelper.getBoolean(getContext(), "pref_shown_tutorial", false);
        shownPointsTutorial = PrefsHelper.getBoolean(getContext(), "pref_shown_points_tutorial", false);
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case NORMAL:
                        toggle(true);
                        break;
                    case JIGGLE:
                        // The first tap during the jiggle opens the card tutorial, or the points
                        // tutorial if the card tutorial was seen before.
                        if (!shownTutorial) {
                            showTutorial();
                        } else {
                            showPointsTutorial();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        tutorialView = findViewById(R.id.id_viewgroup_tutorial);
        tutorialText = findViewById(R.id.id_textview_tutorial);
        pointsTutorialView = findViewById(R.id.id_viewgroup_points_tutorial);
        pointsTutorialText = findViewById(R.id.id_textview_points_tutorial);
        pointsTutorialTop = findViewById(R.id.id_viewgroup_points_tutorial_background_top);
        pointsTutorialBottom = findViewById(R.id.id_viewgroup_points_tutorial_background_bottom);

        tutorialView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPointsTutorial();
            }
        });
        pointsTutorialView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePointsTutorial();
            }
        });
    }

    /**
     * Repeating hint: after 1.5 s the card moves down by a fifth of openHeight, then bounces back
     * to the collapsed position and starts again for as long as state stays JIGGLE. With
     * openHeight 500, y goes from -500 to -400 and back.
     */
    private void jiggle() {
        state = STATE.JIGGLE;
        animate().y(-openHeight * 4 / 5).setInterpolator(new DecelerateInterpolator()).setDuration(150).setStartDelay(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the tutorial overlay is visible the card is not sent back up, which also
                // ends the loop.
                if (tutorialView.getVisibility() != View.VISIBLE) {
                    animate().y(-openHeight).setDuration(500).setStartDelay(0).setInterpolator(new BounceInterpolator()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (state == STATE.JIGGLE) {
                                jiggle();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Idle animation: every 1.5 s the diamond turns another 90 degrees in 250 ms, and each end
     * schedules the next turn.
     */
    private void spinDiamond() {
        diamondView.animate().rotation(diamondView.getRotation() + 90).setDuration(250).setStartDelay(1500).setInterpolator(null).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                spinDiamond();
            }
        });
    }

    /**
     * Reached from the card tutorial or straight from the jiggle; busy drops further taps until
     * the text fade-in ends about 1.65 s later (950 ms delay plus 700 ms).
     */
    private void showPointsTutorial() {
        if (!busy && (state == STATE.SHOWING_TUTORIAL || state == STATE.JIGGLE)) {
            busy = true;
            state = STATE.SHOWING_POINTS_TUTORIAL;
            PrefsHelper.putBoolean(getContext(), "pref_shown_points_tutorial", true);

            // At full tutorial alpha the card tutorial's text fades out before its overlay is
            // hidden and the lower background shown; otherwise the card is opened and the lower
            // background fades in.
            if (tutorialView.getAlpha() == 1) {
                tutorialText.animate().setStartDelay(0).alpha(0).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tutorialView.setVisibility(View.GONE);
                        pointsTutorialBottom.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                toggle(true);
                pointsTutorialBottom.setAlpha(0);
                pointsTutorialBottom.setVisibility(View.VISIBLE);
                pointsTutorialBottom.animate().alpha(1).setDuration(600);
            }
            pointsTutorialTop.setVisibility(View.VISIBLE);
            pointsTutorialTop.setAlpha(0);
            pointsTutorialTop.animate().alpha(1).setDuration(600);
            pointsTutorialView.setVisibility(View.VISIBLE);
            pointsTutorialText.setAlpha(0);
            pointsTutorialText.setVisibility(View.VISIBLE);
            pointsTutorialText.animate().setDuration(700).alpha(1).setStartDelay(950).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    busy = false;
                }
            });
        }
    }

    /**
     * Acts only while the points tutorial shows and no animation is busy; state returns to NORMAL
     * only when the 250 ms fade ends, so card taps stay ignored until then.
     */
    private void hidePointsTutorial() {
        if (!busy && state == STATE.SHOWING_POINTS_TUTORIAL) {
            busy = true;
            pointsTutorialView.animate().alpha(0).setDuration(250).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pointsTutorialView.setVisibility(View.GONE);
                    state = STATE.NORMAL;
                    busy = false;
                    shownPointsTutorial = true;
                }
            });
        }
    }

    /**
     * Opens the card, marks the card tutorial seen in memory and preferences, fades the overlay in
     * after 500 ms and slides its text down from half the open height after 950 ms; busy clears
     * when the text lands.
     */
    private void showTutorial() {
        if (!busy) {
            busy = true;
            state = STATE.SHOWING_TUTORIAL;
            toggle(true);

            shownTutorial = true;
            PrefsHelper.putBoolean(getContext(), "pref_shown_tutorial", shownTutorial);
            tutorialView.setVisibility(VISIBLE);
            tutorialText.setVisibility(VISIBLE);
            tutorialText.setTranslationY(-openHeight / 2);
            tutorialView.setAlpha(0);
            tutorialView.animate().setDuration(350).alpha(1).setStartDelay(500);
            tutorialText.setAlpha(0);
            tutorialText.animate().setDuration(500).alpha(1).setStartDelay(950).translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    busy = false;
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change sets openHeight and collapses the card without animation;
        // later layout passes leave its position alone.
        if (!sized) {
            openHeight = getContext().getResources().getDimensionPixelSize(R.dimen.id_open_height);
            sized = true;
            toggle(false);
        }
    }

    /**
     * Fills the collapsed face from a profile; the name is written only when both first and last
     * names exist, and then shows the first name alone.
     */
    private void setClosedDetails(MemberProfile member) {
        TextView nameView = (TextView) findViewById(R.id.id_textview_closed_name);
        TextView pointsView = (TextView) findViewById(R.id.id_textview_closed_points);
        ImageView noPointsView = (ImageView) findViewById(R.id.id_imageview_closed_nopoints);
        TextView tierView = (TextView) findViewById(R.id.id_textview_closed_tier);

        if (member.getFirstName() != null && member.getLastName() != null) {
            nameView.setText(member.getFirstName());
        }
        // Hidden points swap the points text for the small icon of the member's tier level.
        if (PrefsHelper.getBoolean(getContext(), "pref_points_hidden", false)) {
            pointsView.setVisibility(View.GONE);
            noPointsView.setVisibility(View.VISIBLE);
            noPointsView.setImageResource(IconUtils.getSmallIdIcon(member.getTierLevel()));
        } else {
            pointsView.setVisibility(View.VISIBLE);
            noPointsView.setVisibility(View.GONE);
            PointsUtils.setPointsText(pointsView, member.getPoints(), PointsUtils.STYLE.SHORT, null);
        }
        if (member.getTierName() != null) {
            tierView.setText(member.getTierName());
        }

        closedView = findViewById(R.id.id_viewgroup_closed);
    }

    public void setCurrentScreen(int screenId) {
        currentScreen = screenId;
    }

    /**
     * Flips the stored points-hidden preference, logs it, redraws the collapsed face, and
     * cross-fades the open face's points text and icon over 1.25 s while the diamond spins.
     */
    private void togglePointsHidden() {
        if (!pointsToggling) {
            pointsToggling = true;
            pointsHidden = !PrefsHelper.getBoolean(getContext(), "pref_points_hidden", false);
            PrefsHelper.putBoolean(getContext(), "pref_points_hidden", pointsHidden);
            AnalyticsUtils.trackEventFromResources(getContext(),
                    R.string.analytics_category_id,
                    R.string.analytics_id_action_tap_points,
                    pointsHidden ? R.string.analytics_id_label_hidden : R.string.analytics_id_label_shown);

            setClosedDetails(AccountService.loadUser(getContext()));

            diamondView.animate().cancel();
            // Spins at least two turns and ends on a multiple of 90 degrees so the idle spin
            // resumes aligned: from 135 degrees, 135 % 90 is 45, so it turns by 675 and stops at
            // 810.
            diamondView.animate().rotationBy(720 - (diamondView.getRotation() % 90)).setDuration(1250).setStartDelay(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    spinDiamond();
                    pointsToggling = false;
                    // The count is raised below, after this listener is set, so the second such
                    // tap closes the points tutorial when its spin ends.
                    if (pointsTapCount == 2) {
                        hidePointsTutorial();
                    }
                }
            });
            pointsView.animate().alpha(pointsView.getAlpha() == 0 ? 1 : 0).setDuration(1250);
            noPointsImage.animate().alpha(noPointsImage.getAlpha() == 0 ? 1 : 0).setDuration(1250);
            if (state == STATE.SHOWING_POINTS_TUTORIAL) {
                pointsTapCount++;
            }
        }
    }

    /**
     * Fills the expanded face and rebinds diamondView, pointsView, noPointsImage and memberIdView
     * to the current layout views, which toggle and the points animations act on.
     */
    private void setOpenDetails(MemberProfile member) {
        ImageView barcode = (ImageView) findViewById(R.id.id_imageview_barcode);
        Bitmap bitmap = BarcodeGenerator.generate(member.getCustomerNumber());
        barcode.setImageBitmap(bitmap);

        TextView points = (TextView) findViewById(R.id.id_textview_points);
        PointsUtils.setPointsText(points, member.getPoints(), PointsUtils.STYLE.LONG, "\n");
        TextView firstName = (TextView) findViewById(R.id.id_textview_firstname);
        firstName.setText(member.getFirstName());
        TextView lastName = (TextView) findViewById(R.id.id_textview_lastname);
        lastName.setText(member.getLastName());
        TextView tier = (TextView) findViewById(R.id.id_textview_tier);
        tier.setText(member.getTierName());
        TextView customerNumber = (TextView) findViewById(R.id.id_textview_memberid);
        customerNumber.setText(getResources().getString(R.string.id_tier_member_id, member.getCustomerNumber()));
        diamondView = findViewById(R.id.id_imageview_diamond);
        pointsView = points;
        noPointsImage = (ImageView) findViewById(R.id.id_imageview_no_points);
        diamondView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePointsHidden();
            }
        });

        memberIdView = customerNumber;
        // The open face starts from the stored preference: hidden shows the tier icon at full
        // alpha and the points text at zero, and shown does the reverse.
        pointsHidden = PrefsHelper.getBoolean(getContext(), "pref_points_hidden", false);
        noPointsImage.setAlpha(pointsHidden ? 1f : 0f);
        pointsView.setAlpha(pointsHidden ? 0 : 1);
        noPointsImage.setImageResource(IconUtils.getIdIcon(member.getTierLevel()));
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean tutorialsSeen() {
        return shownTutorial && shownPointsTutorial;
    }

    public void refreshDetails() {
        MemberProfile user = AccountService.loadUser(getContext());
        setClosedDetails(user);
        setOpenDetails(user);
    }

    /**
     * Flips between collapsed and expanded, with a 250 ms animation or at once; ignored before the
     * first size change and while an animated toggle runs. The y target and both alphas come from
     * the old collapsed value, so collapsing moves the card to -openHeight and shows the closed
     * face.
     */
    public void toggle(boolean animate) {
        if (sized && !animating) {
            if (animate) {
                animating = true;
            }
            int ANIMATION_DURATION = animate ? 250 : 0;
            if (animate) {
                // Clears the delay, interpolator and listener that jiggle leaves on this view's
                // animator, so the slide starts at once and the jiggle listener does not fire for
                // it.
                animate().setStartDelay(0);
                animate().setInterpolator(null);
                animate().setListener(null);
                // These targets use collapsed before it flips below.
                animate().y(collapsed ? 0 : -openHeight).setDuration(ANIMATION_DURATION);
                closedView.animate().alpha(collapsed ? 0 : 1).setDuration(ANIMATION_DURATION);
                memberIdView.animate().alpha(collapsed ? 1 : 0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }
                });
            } else {
                setY(collapsed ? 0 : -openHeight);
                closedView.setAlpha(collapsed ? 0 : 1);
                memberIdView.setAlpha(collapsed ? 1 : 0);
            }
            collapsed = !collapsed;

            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.screenBrightness = collapsed ? originalBrightness : 1;
            ((Activity) getContext()).getWindow().setAttributes(params);

            if (collapsed) {
                // Without its listener, the cancelled spin does not start the next one.
                diamondView.animate().setListener(null).cancel();
            } else {
                // Expanding resets the diamond and the points fade to the stored preference before
                // restarting the idle spin, discarding any points toggle cut short.
                pointsToggling = false;
                diamondView.setRotation(0);
                noPointsImage.animate().cancel();
                pointsView.animate().cancel();
                noPointsImage.setAlpha(pointsHidden ? 1f : 0f);
                pointsView.setAlpha(pointsHidden ? 0 : 1);
                spinDiamond();
            }
            AnalyticsUtils.trackEventFromResources(getContext(),
                    R.string.analytics_category_id,
                    collapsed ? R.string.analytics_id_action_close : R.string.analytics_id_action_open,
                    currentScreen == 0 ? R.string.analytics_blank : currentScreen);
        }
    }

    /**
     * Starts the jiggle only from NORMAL and only while a tutorial is unseen, so repeated calls do
     * not stack loops.
     */
    public void playHint() {
        if (!tutorialsSeen()) {
            if (state == STATE.NORMAL) {
                jiggle();
            }
        }
    }
}
