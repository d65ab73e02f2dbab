/*
 * Drives the launcher flow in one direction: initView chooses the agreement dialog or the advert
 * path, loadAdvert waits for the configuration request, and showSplashAdvert loads the splash
 * advert into the subclass's container. Every exit (advert closed, load failed, skip tapped,
 * countdown done, adverts disabled) funnels into next. Subclasses supply the layout, views,
 * addresses and navigation through the abstract methods. The isJumped flag and the skip timer are
 * the shared state that limits navigation to a single call.
 */
package com.syberel.advert_helper.adv;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.syberel.advert_helper.adv.helper.SplashAdLoadListener;
import com.syberel.advert_helper.adv.helper.splash.SplashAdHelper;
import com.syberel.advert_helper.adv.utils.ApiUtils;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.utils.AdvertShowManager;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;

import java.util.List;

import kotlin.Unit;

/**
 * Launcher screen: asks for the user agreement until it is accepted (unless the channel may skip
 * it), then fetches the advert configuration, shows the "open" splash advert and goes on to the
 * guide on the first launch, else to the main screen.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    /**
     * Default-store key that is false once the first launch has gone on to the guide.
     */
    public static final String KEY_FIRST_LAUNCH = "is_first_launch";
    private static final int SKIP_SECONDS = 5;

    /**
     * Set by the first next call; later calls, and a late answer from the configuration request,
     * are ignored.
     */
    private boolean isJumped;
    private CountDownTimer skipTimer;

    /**
     * Channels that may open without the agreement; null counts as none.
     */
    public abstract List<String> getCanIgnoreAgreementChannels();

    public abstract AgreementStyle getAgreementStyle();

    public abstract void goMainActivity();

    public abstract void goGuideActivity();

    public abstract String getUserAgreementUrl();

    public abstract String getPrivacyPolicyUrl();

    public abstract void onUserAcceptAgreement();

    public abstract void onUserRejectAgreement();

    public abstract void onShowUserAgreement();

    public abstract ViewGroup getAdvContainer();

    @LayoutRes
    public abstract int getLayoutResID();

    /**
     * May return null; then no skip button or countdown is shown, and the splash leaves only when
     * the advert closes or fails.
     */
    public abstract TextView getAdvSkipView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        // Runs after setContentView so the layout is in place before the view getters are called.
        initView(savedInstanceState);
    }

    public void initView(@Nullable Bundle savedInstanceState) {
        TextView skipView = getAdvSkipView();
        if (skipView != null) skipView.setVisibility(View.GONE);
        if (UserAgreementHelper.isAcceptedUserAgreement(this) || canIgnoreAgreement()) {
            loadAdvert();
        } else {
            showUserAgreement();
        }
    }

    private boolean canIgnoreAgreement() {
        List<String> channels = getCanIgnoreAgreementChannels();
        return channels != null && channels.contains(AppBuildConfig.getInstance().getChannel());
    }

    private void showUserAgreement() {
        UserAgreementDialog.showUserAgreementDialog(this, getAgreementStyle(), getUserAgreementUrl(),
                getPrivacyPolicyUrl(), new UserAgreementDialog.OnAgreementListener() {
                    @Override
                    public void onShowUserAgreement() {
                        BaseSplashActivity.this.onShowUserAgreement();
                    }

                    @Override
                    public void onUserAcceptAgreement() {
                        BaseSplashActivity.this.onUserAcceptAgreement();
                        loadAdvert();
                    }

                    @Override
                    public void onUserRejectAgreement() {
                        BaseSplashActivity.this.onUserRejectAgreement();
                        // The app cannot be used without the agreement: it closes, and the next
                        // start asks again.
                        UserAgreementHelper.updateRequestAgreementCount(BaseSplashActivity.this,
                                UserAgreementHelper.getRequestAgreementCount(BaseSplashActivity.this) + 1);
                        finish();
                    }
                });
    }

    /**
     * Fetches the app and advert configuration; the splash advert follows either way.
     */
    private void loadAdvert() {
        // Success and error both continue to showSplashAdvert, so a failed request never leaves
        // the user on the splash; the lambdas return Unit because the callbacks are Kotlin
        // functions.
        new ApiUtils(getLifecycle()).fetchConfigAdvertList(list -> {
            showSplashAdvert();
            return Unit.INSTANCE;
        }, error -> {
            showSplashAdvert();
            return Unit.INSTANCE;
        });
    }

    private void showSplashAdvert() {
        // The request can answer after navigation already happened or while the activity is
        // finishing; those late calls stop here.
        if (isJumped || isFinishing()) return;
        if (AdvertShowManager.isSplashAdDisable()) {
            next();
            return;
        }
        SplashAdHelper helper = new SplashAdHelper(this, getAdvContainer());
        helper.setSplashAdLoadListener(new SplashAdLoadListener() {
            @Override
            public void onAdShow() {
                // The countdown starts only once the advert is on screen, so loading time is not
                // counted against the five seconds.
                startSkipCountDown();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                next();
            }

            @Override
            public void onFail(String msg) {
                next();
            }
        });
        helper.startLoad();
    }

    private void startSkipCountDown() {
        TextView skipView = getAdvSkipView();
        if (skipView == null) return;
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(v -> next());
        skipTimer = new CountDownTimer(SKIP_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one counts down from 5 to 1: 4,990 ms left shows 5, and
                // 990 ms left shows 1.
                skipView.setText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                next();
            }
        }.start();
    }

    /**
     * Leaves the splash once: to the guide on the first launch, else to the main screen.
     */
    private void next() {
        // A skip tap, the countdown's end, the advert closing and a load failure can all arrive;
        // only the first one navigates and cancels the timer.
        if (isJumped) return;
        isJumped = true;
        if (skipTimer != null) skipTimer.cancel();
        // A missing key reads true, so the very first launch goes to the guide; the flag is
        // written false before that, so each later launch goes to the main screen.
        if (SPStaticUtils.getBoolean(KEY_FIRST_LAUNCH, true)) {
            SPStaticUtils.put(KEY_FIRST_LAUNCH, false);
            goGuideActivity();
        } else {
            goMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from calling next after the activity is gone.
        if (skipTimer != null) skipTimer.cancel();
        super.onDestroy();
    }
}
