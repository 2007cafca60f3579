package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dskj.dsad.DsADRewardVideoListener;
import com.dskj.dsad.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdConfig;
import app.ads.DsAdManager;

/**
 * The start: a short example game doing a game's part, run under Robolectric, its host, by the
 * README's command, with the config server's address in -Dconfig.server. The library's own log
 * lines on the console tell what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** Lets the host run the main thread, in steps, until the library's background work is done. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void runFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DsAdManager ads = new DsAdManager(game);
        ads.bannerContainer = new FrameLayout(game);
        ads.plaqueContainer = new RelativeLayout(game);
        ads.setCsjConfig("5001121", "945001001", "887001001", "945001002", "945001003", "945001004", "");
        ads.setYlhConfig("1101152570", "2000001", "2000002", "2000003", "2000004", "2000005");
        DsAdManager.splashEnabled = true;

        AdConfig.configServer = System.getProperty("config.server");
        AdConfig.fetchConfig("1.0", "demo", "0", "player1");
        runUntil(() -> AdConfig.bannerBitmap != null);

        ads.onResume();
        Intent splash = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        runFor(AdConfig.splashForceCloseTime);

        ads.openBanner();
        ads.loadAllAds();
        runUntil(() -> ads.plaqueReady && ads.csjFullvideoReady && ads.csjRewardReady);
        ads.openPlaque();
        ads.openFullvideo(() -> {
            // the game goes on here
        });
        runFor(5);
        ads.rewardVideoListener = new DsADRewardVideoListener() {
            @Override
            public void onReward() {
                // the game hands out the reward here
            }

            @Override
            public void onAdClose() {
                // the game goes on here
            }
        };
        ads.showReward("csj");
        runFor(5);

        ads.checkUpdate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Log.d("game", "install asked for: " + shadowOf(game).getNextStartedActivity().getData());
    }
}
