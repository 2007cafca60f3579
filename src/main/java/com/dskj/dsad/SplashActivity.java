/*
 * onCreate arms a delayed SplashTimeoutTask, reads the CSJ and YLH splash ids from the starting
 * intent, picks one network by chance, and loads its ad into a full-screen FrameLayout. A CSJ
 * error, empty CSJ load, skip or time over, and a YLH dismiss or no ad all end in jumpToNext. Its
 * jumped flag makes the activity finish only once.
 */
package com.dskj.dsad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Random;

import app.ads.AdConfig;
import app.ads.SplashTimeoutTask;

/**
 * Shows a CSJ or YLH splash ad over the game, then goes back to it when the ad ends or fails, or
 * when SplashTimeoutTask fires, once only.
 */
public class SplashActivity extends Activity implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener, SplashADListener {
    /**
     * Set by the first jumpToNext, so later calls, such as the timeout after a skip, return
     * without finishing again.
     */
    public boolean jumped = false;

    public static boolean hasJumped(SplashActivity activity) {
        return activity.jumped;
    }

    public static void jumpToNext(SplashActivity activity) {
        if (activity.jumped) {
            return;
        }
        activity.jumped = true;
        Log.d("dsAd", "splash jumpToNext");
        activity.finish();
    }

    public FrameLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        setContentView(layout);
        // splashForceCloseTime is in seconds, and postDelayed wants milliseconds: a value of 5
        // runs the task 5000 ms after creation, whether or not the ad is still showing.
        new Handler().postDelayed(new SplashTimeoutTask(this), AdConfig.splashForceCloseTime * 1000);

        String csjSplashId = getIntent().getStringExtra("unitIdCsjSplash");
        String ylhAppid = getIntent().getStringExtra("ylhAppid");
        String ylhSplashId = getIntent().getStringExtra("unitIdYlhSplash");
        // With both ids empty there is nothing to load, so the activity finishes at once.
        if (csjSplashId.isEmpty() && ylhSplashId.isEmpty()) {
            jumpToNext(this);
            return;
        }
        // Index 0 is CSJ and 1 YLH, picked as openPlaque picks by plaquePtProbability
        boolean csj = AdConfig.splashPtProbability[0] >= new Random().nextInt(100);
        // nextInt(100) gives 0 to 99, so a value of 100 always picks CSJ and -1 never does. For
        // example, 70 picks CSJ for draws 0 to 70, which is 71 of 100. If the chosen network has
        // no id, the other one, which must then have one, is used.
        if (csj ? csjSplashId.isEmpty() : ylhSplashId.isEmpty()) {
            csj = !csj;
        }
        Log.d("dsAd", "splash from " + (csj ? "csj" : "ylh"));
        if (csj) {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(csjSplashId).build();
            TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, this);
        } else {
            // The YLH SDK is initialised with the intent's app id before fetching, and
            // fetchAndShowIn puts the ad straight into layout.
            GDTAdSdk.init(this, ylhAppid);
            new SplashAD(this, ylhSplashId, this).fetchAndShowIn(layout);
        }
    }

    @Override
    public void onError(int code, String message) {
        Log.d("dsAd", "csj splash error:" + code + ", " + message);
        jumpToNext(this);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            jumpToNext(this);
            return;
        }
        layout.addView(ad.getSplashView());
        // Registering this activity makes skip and time over end the splash.
        ad.setSplashInteractionListener(this);
    }

    @Override
    public void onAdSkip() {
        jumpToNext(this);
    }

    @Override
    public void onAdTimeOver() {
        jumpToNext(this);
    }

    @Override
    public void onADPresent() {
        Log.d("dsAd", "ylh splash present");
    }

    @Override
    public void onADDismissed() {
        jumpToNext(this);
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d("dsAd", "ylh splash error:" + error.getErrorCode() + ", " + error.getErrorMsg());
        jumpToNext(this);
    }
}
