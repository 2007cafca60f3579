package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dskj.dsad.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.StandInAds;

public class SplashTest extends AdTestBase {

    /**
     * Counts every "splash jumpToNext" line logged so far under tag dsAd, so a second leave shows
     * up as 2.
     */
    static long jumps() {
        return ShadowLog.getLogsForTag("dsAd").stream().filter(log -> log.msg.equals("splash jumpToNext")).count();
    }

    /**
     * Failing here means the intent targets another class; setup() drives the activity through
     * create and resume.
     */
    SplashActivity splash(Intent intent) {
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashShowsCsjAdAndLeavesOnce() {
        manager.setCsjConfig("5001", "", "s1", "", "", "", "");
        AdConfig.splashPtProbability = new int[]{100, 100};
        AdConfig.splashForceCloseTime = 5;
        manager.showSplash();
        SplashActivity splash = splash(startedActivity());
        idle(0);
        assertEquals(1, splash.layout.getChildCount());
        assertFalse(splash.isFinishing());

        idle(StandInAds.PLAY_MILLIS);
        assertTrue(splash.isFinishing());
        // The later force-close must not leave a second time.
        idle(5000);
        assertEquals(1, jumps());

        // With both ids empty the activity finishes during setup, before any ad loads.
        Intent noIds = new Intent(activity, SplashActivity.class).putExtra("unitIdCsjSplash", "").putExtra("unitIdYlhSplash", "");
        assertTrue("no ids: leaves at once", splash(noIds).isFinishing());
    }

    @Test
    public void showSplashIsThrottled() {
        manager.setYlhConfig("1101", "", "ys1", "", "", "");
        AdConfig.splashMinInterval = 360;
        DsAdManager.splashEnabled = true;
        // With splashEnabled set, onResume starts a splash, which opens the 360 interval for the
        // next showSplash.
        manager.onResume();
        assertNotNull(startedActivity());
        manager.showSplash();
        assertNull("within splashMinInterval", startedActivity());

        // An interval of 0 lifts the throttle.
        AdConfig.splashMinInterval = 0;
        manager.showSplash();
        assertNotNull(startedActivity());
        AdConfig.splashActive = false;
        manager.showSplash();
        assertNull(startedActivity());
        AdConfig.splashActive = true;
        manager.setYlhConfig("1101", "", "", "", "", "");
        manager.showSplash();
        assertNull("no splash id", startedActivity());
    }

    @Test
    public void timeoutLeavesOnce() {
        manager.setYlhConfig("1101", "", "ys1", "", "", "");
        AdConfig.splashPtProbability = new int[]{100, 100};
        // The force-close time of 1 comes before the ad's end at PLAY_MILLIS, so idle(1000) below
        // must end the splash by timeout.
        AdConfig.splashForceCloseTime = 1;
        manager.showSplash();
        SplashActivity splash = splash(startedActivity());
        idle(0);
        assertEquals("CSJ has no id, so YLH", 1, splash.layout.getChildCount());

        idle(1000);
        assertTrue(splash.isFinishing());
        assertTrue(SplashActivity.hasJumped(splash));
        // The ad's own end still fires after the timeout but must not leave again.
        idle(StandInAds.PLAY_MILLIS);
        assertEquals(1, jumps());
    }
}
