/*
 * Tests the self-hosted parts of DsAdManager against the local server: config parsing, the banner
 * image on its turn, the plaque image loaded by index and shown in both orientations, the daily
 * update dialog, and APK downloads ending in an install intent. Network work runs on background
 * threads, so the tests use await and idle before asserting.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class SelfHostedTest extends AdTestBase {

    /** FileProvider keeps each authority's folders for the process's life, and each test here has new ones. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // The field is private, so reflection makes it accessible, and the null argument reads it
        // as a static field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Waits for the install intent of a downloaded file, and checks that the file is the server's. */
    void assertInstalls(String name) throws Exception {
        // startedActivity is null until the download thread's install intent arrives, so await
        // keeps looping.
        Intent install = await(this::startedActivity);
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        // The data is a content URI of the fileprovider authority under apk, ending in the
        // downloaded name.
        assertEquals("content://com.dskj.dsad.fileprovider/apk/" + name, install.getData().toString());
        // Comparing bytes with the served file shows the whole body was saved in the external
        // files folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server", name)),
                Files.readAllBytes(new File(activity.getExternalFilesDir(null), name).toPath()));
    }

    @Test
    public void fetchConfigFillsFieldsAndLoadsBanner() throws Exception {
        // PlaquePTProbability has three parts, but the target keeps length 2, so only 10 and 20
        // are taken. The single BannerPTProbability value replaces only index 0, leaving 100.
        settings = "{\"BannerPTProbability\":\"70\",\"PlaquePTProbability\":\"10;20;30\",\"SplashMinInterval\":42,"
                + "\"IsSplashActive\":false,\"UI_CFG_VERSION\":\"9\",\"BannerIdx\":2,\"BannerUrl\":\"" + url("/banner.png") + "\"}";
        AdConfig.bannerPtProbability = new int[]{80, 100};
        AdConfig.plaquePtProbability = new int[]{80, 100};
        AdConfig.plaqueOrder = "csj;ylh";
        AdConfig.fetchConfig("1.2", "p1", "3", "u1");
        // The bitmap is loaded from BannerUrl in the background, and the assertions below rely on
        // the config being applied by the time it exists.
        await(() -> AdConfig.bannerBitmap);

        assertEquals("/game/api/getadinfo?Projectid=p1&Platform=android&versionName=1.2&configVersion=3&uuid=u1", requests.get(0));
        assertArrayEquals(new int[]{70, 100}, AdConfig.bannerPtProbability);
        assertArrayEquals(new int[]{10, 20}, AdConfig.plaquePtProbability);
        assertEquals(42, AdConfig.splashMinInterval);
        assertFalse(AdConfig.splashActive);
        assertEquals("9", AdConfig.uiCfgVersion);
        assertEquals(2, AdConfig.bannerIdx);
        assertEquals("a missing key keeps its value", "csj;ylh", AdConfig.plaqueOrder);
    }

    @Test
    public void selfBannerOnItsTurnDownloadsAndHides() throws Exception {
        manager.setCsjConfig("5001", "b1", "", "", "", "", "");
        AdConfig.bannerPtProbability[0] = 100;
        // With these settings the first openBanner is not the image's turn and the second is.
        AdConfig.bannerIdx = 2;
        AdConfig.bannerInterval1 = 0;
        AdConfig.bannerShowTime = 15;
        AdConfig.bannerBitmap = AdConfig.loadBitmap(url("/banner.png"));
        AdConfig.adUrl = url("/game.apk");
        manager.openBanner();
        idle(0);
        assertFalse("not its turn", banner.getChildAt(0) instanceof ImageView);

        manager.openBanner();
        idle(0);
        banner.getChildAt(0).performClick();
        assertInstalls("game.apk");

        // bannerShowTime is 15 seconds, which is 15000 ms, after which the container is empty
        // again.
        idle(15000);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void selfPlaqueLoadsShowsInBothOrientationsAndCloses() throws Exception {
        // 100 makes loadAllAds fetch the self-hosted plaque, so the first request is getplaque
        // with loadCount as idx.
        AdConfig.staticPlaqueSelfProbability = 100;
        manager.loadAllAds();
        await(() -> manager.plaqueReady);
        assertEquals("/game/api/getplaque?idx=" + manager.loadCount, requests.get(0));
        assertEquals(String.valueOf(manager.loadCount), manager.plaqueTag);

        assertTrue(manager.openPlaque());
        assertEquals(2, plaque.getChildCount());
        assertEquals(View.VISIBLE, plaque.getVisibility());
        // In portrait, child 1 hides and empties the container and clears plaqueReady.
        plaque.getChildAt(1).performClick();
        assertEquals(View.GONE, plaque.getVisibility());
        assertEquals(0, plaque.getChildCount());
        assertFalse(manager.plaqueReady);

        long count = manager.loadCount;
        manager.loadAllAds();
        assertEquals("a minute between loads", count, manager.loadCount);
        // Moving lastLoadTime back 60000 ms lets the next loadAllAds fetch the following index.
        manager.lastLoadTime -= 60 * 1000;
        manager.loadAllAds();
        await(() -> manager.plaqueReady);
        assertEquals("the next image", "/game/api/getplaque?idx=" + manager.loadCount, requests.get(1));

        // The qualifier makes the next activity landscape. gameManager also replaces the plaque
        // field, so the checks read the new manager's container.
        RuntimeEnvironment.setQualifiers("land");
        DsAdManager landscape = gameManager(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        landscape.plaqueBitmap = manager.plaqueBitmap;
        landscape.plaqueReady = true;
        assertTrue(landscape.openPlaque());
        assertEquals(2, plaque.getChildCount());
        plaque.getChildAt(0).performClick();
        assertEquals(View.GONE, plaque.getVisibility());
    }

    @Test
    public void checkUpdateOnceADayThenInstalls() throws Exception {
        AdConfig.newVersion = url("/game.apk");
        manager.checkUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        // After a cancel on the same day, checkUpdate shows no second dialog.
        manager.checkUpdate();
        assertEquals("once a day", 1, ShadowDialog.getShownDialogs().size());

        // Backdating the saved updateTime makes checkUpdate ask again, and OK leads to download
        // and install.
        activity.getSharedPreferences("DsAdFirstRun", Context.MODE_PRIVATE).edit().putString("updateTime", "2000-01-01").commit();
        manager.checkUpdate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalls("game.apk");
    }

    @Test
    public void downloadApkRefusesNameOutsideItsFolder() throws Exception {
        // A name with .. would land outside the files folder, so no request, no file in the parent
        // folder and no install may follow.
        manager.downloadApk(url("/game.apk"), "../game.apk");
        assertTrue(requests.isEmpty());
        assertFalse(new File(activity.getExternalFilesDir(null).getParentFile(), "game.apk").exists());
        assertNull(startedActivity());
    }
}
