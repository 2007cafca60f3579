/*
 * Tests how DsAdManager picks between CSJ and YLH for the banner, plaque, full-screen video and
 * reward video, and how their callbacks reach the game's listeners. Each test sets ids through
 * setCsjConfig and setYlhConfig and sets the probability or order fields in AdConfig. It then
 * idles the main looper so the networks' answers arrive before checking ready flags, container
 * children or what the listeners heard.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.dskj.dsad.DsADRewardVideoListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAds;

public class AdNetworkTest extends AdTestBase {

    @Test
    public void bannerShowsCsjOrYlhAndCloses() {
        manager.setCsjConfig("5001", "b1", "", "", "", "", "");
        manager.setYlhConfig("1101", "yb1", "", "", "", "");
        // With index 0 at 100 the banner comes from CSJ. The check below tells this by its view
        // being neither a UnifiedBannerView nor the image banner.
        AdConfig.bannerPtProbability[0] = 100;
        manager.openBanner();
        // Closing before idling means the answer arrives with bannerShown false, so the container
        // must stay empty.
        manager.closeBanner();
        idle(0);
        assertEquals("an answer after closeBanner stays out", 0, banner.getChildCount());

        manager.openBanner();
        idle(0);
        assertEquals(1, banner.getChildCount());
        assertFalse(banner.getChildAt(0) instanceof UnifiedBannerView || banner.getChildAt(0) instanceof ImageView);

        // -1 turns the choice to YLH, whose UnifiedBannerView is added and holds one child after
        // idling.
        AdConfig.bannerPtProbability[0] = -1;
        manager.openBanner();
        idle(0);
        UnifiedBannerView ylh = (UnifiedBannerView) banner.getChildAt(banner.getChildCount() - 1);
        assertEquals(1, ylh.getChildCount());

        manager.closeBanner();
        assertEquals(0, banner.getChildCount());

        // With no container, opening either network's banner and letting answers arrive must not
        // throw.
        manager.bannerContainer = null;
        manager.openBanner();
        AdConfig.bannerPtProbability[0] = 100;
        manager.openBanner();
        idle(0); // neither network's banner needs a container that the game has not set
    }

    @Test
    public void interstitialByProbabilityThenOrder() {
        manager.setCsjConfig("5001", "", "", "p1", "", "", "");
        manager.setYlhConfig("1101", "", "", "yp1", "", "");
        assertFalse(manager.isPlaqueReady());
        idle(0);
        assertTrue(manager.csjPlaqueReady && manager.ylhPlaqueReady);

        // With both indexes at 100, openPlaque shows CSJ and clears only its flag.
        AdConfig.plaquePtProbability = new int[]{100, 100};
        assertTrue(manager.openPlaque());
        assertFalse("index 0 is CSJ", manager.csjPlaqueReady);
        assertTrue(manager.ylhPlaqueReady);

        // Reloading makes CSJ ready again before the order case.
        manager.loadAllAds();
        idle(0);
        // With -1 in both places no probability picks a network, so plaqueOrder decides and YLH,
        // listed first, is shown.
        AdConfig.plaquePtProbability = new int[]{-1, -1};
        AdConfig.plaqueOrder = "ylh;csj";
        assertTrue(manager.openPlaque());
        assertFalse("no index fits, so plaqueOrder", manager.ylhPlaqueReady);
        assertTrue(manager.csjPlaqueReady);
    }

    @Test
    public void fullvideoListenerHearsClose() {
        manager.setCsjConfig("5001", "", "", "", "f1", "", "");
        manager.setYlhConfig("1101", "", "", "", "yf1", "");
        AdConfig.ivideoPtProbability = new int[]{100, 100};
        int[] closes = {0};
        // Before idling nothing has loaded, so openFullvideo returns false.
        assertFalse(manager.openFullvideo(() -> closes[0]++));
        idle(0);

        // With both ready and CSJ at 100, CSJ plays first, and idling through the play time
        // delivers one close.
        assertTrue(manager.openFullvideo(() -> closes[0]++));
        assertFalse(manager.csjFullvideoReady);
        assertTrue("YLH still waits", manager.ylhFullvideoReady);
        idle(StandInAds.PLAY_MILLIS);
        assertEquals(1, closes[0]);

        // The next call falls to YLH, the one still ready.
        assertTrue(manager.openFullvideo(() -> closes[0]++));
        assertFalse(manager.ylhFullvideoReady);
        idle(StandInAds.PLAY_MILLIS);
        assertEquals(2, closes[0]);
    }

    @Test
    public void rewardListenerHearsRewardAndClose() {
        manager.setCsjConfig("5001", "", "", "", "", "r1", "");
        manager.setYlhConfig("1101", "", "", "", "", "yr1");
        // Calls are recorded in order, so the list shows reward before close for each network.
        List<String> heard = new ArrayList<>();
        manager.rewardVideoListener = new DsADRewardVideoListener() {
            @Override
            public void onReward() {
                heard.add("reward");
            }

            @Override
            public void onAdClose() {
                heard.add("close");
            }
        };
        assertFalse(manager.isVideoReady());
        idle(0);
        assertTrue(manager.isVideoReady() && manager.isYlhVideoReady());

        assertTrue(manager.showReward("csj"));
        idle(StandInAds.PLAY_MILLIS);
        assertEquals(List.of("reward", "close"), heard);
        // The CSJ flag was cleared on close, so showing again fails until another load.
        assertFalse(manager.showReward("csj"));

        assertTrue(manager.showReward("ylh"));
        idle(StandInAds.PLAY_MILLIS);
        assertEquals(List.of("reward", "close", "reward", "close"), heard);
        assertFalse("a shown YLH video is spent", manager.isYlhVideoReady());
    }

    @Test
    public void setCsjConfigTakesIdsSavedOnResume() {
        // A non-empty uiCfgVersion with these ui* ids is what onResume saves. A new manager's
        // setCsjConfig then takes the saved ids over the ones passed in.
        AdConfig.uiCfgVersion = "7";
        AdConfig.uiCsjAppId = "5777";
        AdConfig.uiCsjBanner = "b7";
        AdConfig.uiCsjSplash = "s7";
        AdConfig.uiCsjPlaque = "p7";
        AdConfig.uiCsjFullVideo = "f7";
        AdConfig.uiCsjReward = "r7";
        manager.onResume();

        gameManager(activity).setCsjConfig("5001", "b1", "s1", "p1", "f1", "r1", "");
        assertEquals(List.of("5777", "b7", "s7", "p7", "f7", "r7"), List.of(DsAdManager.csjAppId, DsAdManager.csjBannerId,
                DsAdManager.csjSplashId, DsAdManager.csjPlaqueId, DsAdManager.csjFullvideoId, DsAdManager.csjRewardId));
    }
}
