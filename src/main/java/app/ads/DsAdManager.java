/*
 * Runs the ad flow for one host Activity across two SDK networks, csj (TTAdSdk) and ylh
 * (GDTAdSdk), plus a self-hosted image interstitial and banner. The config setters store unit ids
 * in static fields and start the SDKs. loadAllAds then requests each configured unit that is not
 * yet ready, and load listeners built with this manager set the ready flags and ad objects.
 * openPlaque, openFullvideo and openBanner pick a source by a random percentage against AdConfig
 * thresholds, then fall back to a semicolon-separated order. onResume saves remote csj ids into
 * the "DsConfig" preferences that setCsjConfig reads on a later start, and may launch
 * SplashActivity; downloadApk and checkUpdate drive the install and update-dialog flows.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dskj.dsad.DsADInterstitialListener;
import com.dskj.dsad.DsADRewardVideoListener;
import com.dskj.dsad.R;
import com.dskj.dsad.SplashActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Ad state lives in public fields. Unit ids and the config version are static and shared by every
 * instance; ready flags, ad objects and views belong to each instance.
 */
public class DsAdManager {

    // --- Splash ad config ---
    public static String csjSplashId = "";

    public static String appKey = "";
    public static String fallbackAppKey = "";
    /**
     * Host activity, used as the Context for every SDK call, preference file, dialog and view, so
     * it must be non-null before any instance method runs.
     */
    public Activity activity;

    // Helper: detect whether a package is installed on device
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        // getPackageInfo throws NameNotFoundException for an absent package, which leaves
        // packageInfo null, so the method returns true only when the lookup succeeds.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public DsAdManager(Activity activity) {
        this.activity = activity;
    }

    public void setDebug(Boolean debug) {
        // debug_ gates most Log.d output in this class; Log.i and Log.e calls are written
        // regardless.
        debug_ = debug;
        Log.d("dsAd", "setDebug:" + debug);
    }



    // --- UMeng / analytic event helper ---
    public static void trackEvent(DsAdManager manager, String tag, String label) {
        // Reads manager.activity, so manager must be non-null; tag and label go straight to
        // MobclickAgent as event id and value.
        MobclickAgent.onEvent(manager.activity, tag, label);
    }

    // --- Installation helpers ---
    public final void installApk(File apkFile) {
        // Builds an installer intent for the downloaded file; downloadApk reaches it through
        // InstallRunnable on the UI thread once the file is fully written.
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        // NEW_TASK lets the installer start in its own task rather than inside the host activity's
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        this.activity.startActivity(intent);
    }

    public void onLayoutChanged(int left, int top, int right, int bottom) {

    }
    /**
     * Performs blocking network I/O, so it must be called off the main thread; on the main thread
     * Android throws, and the catch below only logs it.
     */
    public void downloadApk(String downUrl,String apkTitle) {
        try {
            File baseDir = activity.getExternalFilesDir(null);
            File file = new File(baseDir, apkTitle);
            // Canonical paths reject a title that escapes the files directory; for example,
            // "../x.apk" under /data/files resolves outside "/data/files/" and the download is
            // abandoned.
            if (baseDir != null && !file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                Log.e("dsAd", "ad fail,,");
                return;
            }
            URL url = new URL(downUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connects within 5 s and allows 10 s between reads; a timeout surfaces as an
            // exception and is logged by the outer catch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            Log.d("dsAd", "run in installApk1");
            conn.connect();
            int state = conn.getResponseCode();
            Log.d("dsAd", "run in installApk2");
            // Only an HTTP 200 response is saved; any other status logs an error and leaves no
            // file.
            if (state == HttpURLConnection.HTTP_OK) {
                Log.d("dsAd", "run in installApk3");
                // Try-with-resources closes both streams, and the finally block disconnects even
                // when a read or write throws.
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    Log.d("dsAd", "run in installApk4");
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    Log.d("dsAd", "run in installApk5");
                } finally {
                    conn.disconnect();
                }
                Log.d("dsAd", "run in installApk6");
                // Installation starts only after the streams are closed, so the installer sees the
                // complete file.
                activity.runOnUiThread(new InstallRunnable(this, file));
                Log.d("dsAd", "run in installApk6");
            } else {
                Log.e("dsAd", "ad fail,,");
            }
        } catch (Exception ex) {
            Log.e("dsAd", "error in downloadApk:" + ex.getLocalizedMessage());
        }
    }


    /**
     * Defaults to true, so debug logging is on until setDebug(false) is called.
     */
    public boolean debug_ = true;

    public void setAppKey(String key) {
        appKey = key;
        if (debug_) {
            Log.d("dsAd", "setAppKey:" + key);
        }
    }

    public void setFallbackAppKey(String key) {
        fallbackAppKey = key;
        if (debug_) {
            Log.d("dsAd", "setAppKey:" + key);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    // YLH ad‑SDK fields
    public static String ylhAppId = "";
    public static String ylhBannerId = "";
    public static String ylhSplashId = "";
    public static String ylhPlaqueId = "";
    public static String ylhFullvideoId = "";
    public static String ylhRewardId = "";

    /**
     * Writes the static ylh ids through this, so they apply to every instance. Unlike
     * setCsjConfig, nothing here is overridden from preferences.
     */
    public void setYlhConfig(String ylhAppId, String ylhBannerId, String ylhSplashId, String ylhPlaqueId, String ylhFullvideoId, String ylhRewardId) {
        this.ylhAppId = ylhAppId;
        this.ylhBannerId = ylhBannerId;
        this.ylhSplashId = ylhSplashId;
        this.ylhPlaqueId = ylhPlaqueId;
        this.ylhFullvideoId = ylhFullvideoId;
        this.ylhRewardId = ylhRewardId;

        if (debug_) {
            Log.d("dsAd", "ylh ad_config, appid:" + this.ylhAppId + ", banner:" + this.ylhBannerId + ", splash:" + this.ylhSplashId + ",reward:" + this.ylhRewardId + ", plaque:" + this.ylhPlaqueId + ",fullvideo:" + this.ylhFullvideoId);
        }
        // Initializes the ylh SDK with the app id passed in; loadAllAds and openYlhBanner depend
        // on this having run.
        GDTAdSdk.init(activity, ylhAppId);
    }

    public static String csjAppId = "";
    public static String csjBannerId = "";
    public static String csjPlaqueId = "";
    public static String csjFullvideoId = "";
    public static String csjRewardId = "";
    public static String csjMessage = "";
    public static String configVersion = "";

    /**
     * Stores the csj ids, lets saved preferences override them, then initializes TTAdSdk and
     * creates adNative. It must run before loadAllAds or openCsjBanner, which call adNative.
     */
    public void setCsjConfig(String appId, String bannerId, String splashId, String plaqueId, String fullvideoId, String rewardId, String message) {
        this.csjAppId = appId;
        this.csjBannerId = bannerId;
        this.csjSplashId = splashId;
        this.csjPlaqueId = plaqueId;
        this.csjFullvideoId = fullvideoId;
        this.csjRewardId = rewardId;
        this.csjMessage = message;


        if (debug_) {
            Log.d("dsAd", "csj ad_config, appid:" + csjAppId + ", banner:" + csjBannerId + ", splash:" + csjSplashId + ",plaque:" + csjPlaqueId + ", fullvideo:" + csjFullvideoId + ",reward:" + csjRewardId + ", message:" + csjMessage);
        }

        SharedPreferences prefs = activity.getSharedPreferences("DsConfig", Context.MODE_PRIVATE);
        // configVersion is read here and later compared in onResume to decide whether remote
        // config needs saving; a missing key yields "0".
        configVersion = prefs.getString("configVersion", "0");
        // Saved ids replace the parameters only when a non-"0" version was stored and the saved
        // app id is non-empty. Each getString falls back to the current value, so an absent key
        // keeps the passed id, and csjMessage is never overridden.
        if (!configVersion.isEmpty() && !configVersion.equals("0")) {

            String savedCsjAppId = prefs.getString("CSJ_APPID", csjAppId);
            Log.d("dsAd", "load config from shared preferences0");
            if (!savedCsjAppId.isEmpty()) {
                csjAppId = savedCsjAppId;
                Log.d("dsAd", "load config from shared preferences1");
                csjSplashId = prefs.getString("CSJ_SPLASH", csjSplashId);
                csjPlaqueId = prefs.getString("CSJ_PLAQUE", csjPlaqueId);
                csjFullvideoId = prefs.getString("CSJ_FULLVIDEO", csjFullvideoId);
                csjRewardId = prefs.getString("CSJ_REWARD", csjRewardId);
                csjBannerId = prefs.getString("CSJ_BANNER", csjBannerId);
            }
        }
        // Initializes the SDK with the possibly overridden app id, so a saved id takes effect from
        // the next start after onResume saved it.
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId(csjAppId).build());
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public static String unusedString = "";

    public FrameLayout bannerContainer;

    /**
     * Static switch; onResume calls showSplash only while this is true.
     */
    public static boolean splashEnabled = false;
    /**
     * Epoch milliseconds of the last splash launch; 0 lets the first eligible resume pass the
     * interval check.
     */
    public long lastSplashTime = 0;


    public void openCsjBanner() {
        if (debug_) {
            Log.d("dsAd", "run in openBanner0");
        }
        MobclickAgent.onEvent(activity, "dsAd", "bannerOpen");
        // The bannerOpen event is recorded before this check, so calls with an empty csj id are
        // still counted.
        if (csjBannerId.isEmpty()) {
            return;
        }
        //Obtain the screen width in DP
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Converts the screen width to dp, rounded to the nearest integer: 1080 px at density 3.0
        // gives 360.5 + 0.5, truncated to 360 dp.
        int dpWidth = (int) (metrics.widthPixels / metrics.density + 0.5f);

        // Requests up to three express banners; results go to CsjBannerLoadListener, which
        // receives this manager.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjBannerId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(dpWidth, 0) //The express advertisement setting accepts the size of the view in dp
                .setImageAcceptedSize(640, 320)//This setting is in pixels
                .build();
        // load ad
        adNative.loadBannerExpressAd(adSlot, new CsjBannerLoadListener(this));
        if (debug_) {
            Log.d("dsAd", "run in openBanner9");
        }
    }
    public void onPause() {

    }

    public void onResume() {
        Log.i("dsAd", "run in DsAdManager:onResume");
        MobclickAgent.onEvent(activity, "dsAd", "onResume");
        MobclickAgent.onResume(activity);
        // Saves only when AdConfig holds a non-empty version that differs from the one loaded in
        // setCsjConfig. configVersion itself is not updated here, so the keys are rewritten on
        // each resume until setCsjConfig reloads them.
        if (!configVersion.equals(AdConfig.uiCfgVersion) && !AdConfig.uiCfgVersion.isEmpty()) {
            Log.i("dsAd", "save config:" + AdConfig.uiCfgVersion);
            SharedPreferences prefs = activity.getSharedPreferences("DsConfig", Context.MODE_PRIVATE);
            // Each key uses its own editor and a synchronous commit, so every value is on disk
            // before the next line runs.
            prefs.edit().putString("configVersion", AdConfig.uiCfgVersion).commit();
            prefs.edit().putString("CSJ_APPID", AdConfig.uiCsjAppId).commit();
            prefs.edit().putString("CSJ_BANNER", AdConfig.uiCsjBanner).commit();
            prefs.edit().putString("CSJ_PLAQUE", AdConfig.uiCsjPlaque).commit();
            prefs.edit().putString("CSJ_FULLVIDEO", AdConfig.uiCsjFullVideo).commit();
            prefs.edit().putString("CSJ_REWARD", AdConfig.uiCsjReward).commit();
            prefs.edit().putString("CSJ_SPLASH", AdConfig.uiCsjSplash).commit();

            Log.i("dsAd", "save config:" + AdConfig.uiCfgVersion + ":");
        }
        // Reseeds loadCount to a random 0–99 on each resume; loadAllAds increments it modulo 10000
        // before each self-hosted image load.
        loadCount = new Random().nextInt(100);

        if (splashEnabled) {
            showSplash();
        }
    }

    public final void showSplash() {
        if (!AdConfig.splashActive) {
            return;
        }
        long date = new Date().getTime();

        // splashMinInterval is in seconds; with 30, a resume within 30000 ms of the last launch is
        // skipped.
        if (date - lastSplashTime < AdConfig.splashMinInterval * 1000) {
            if (debug_)
                Log.d("dsAd", "no need to show Splash");
            return;
        }
        // The timestamp is updated before the id check, so the interval restarts even when neither
        // splash id is set and nothing launches.
        lastSplashTime = date;
        if (debug_) {
            Log.d("dsAd", "run in showSplash0");
        }
        // Launches when either network has a splash id, passing the csj unit id and the ylh app
        // and unit ids as extras for SplashActivity.
        if (!csjSplashId.isEmpty() || !ylhSplashId.isEmpty()) {
            // Launch splash and forward Csj/Ylh ad IDs
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("unitIdCsjSplash", csjSplashId);
            intent.putExtra("ylhAppid", ylhAppId);
            intent.putExtra("unitIdYlhSplash", ylhSplashId);

            activity.startActivity(intent);
        }
        if (debug_) {
            Log.d("dsAd", "run in showSplash9");
        }
    }

    /**
     * Created by loadAllAds. isYlhVideoReady judges this object by its expiry and hasShown rather
     * than by a flag.
     */
    public RewardVideoAD ylhRewardAd = null;

    public UnifiedInterstitialAD ylhPlaqueAd = null;

    public UnifiedInterstitialAD ylhFullvideoAd = null;

    public static DsAdManager instance_;


    // Toutiao Ads (CSJ)
    public TTAdNative adNative = null;

    /**
     * showPlaque, showFullvideo and showReward call these without null checks, so whatever sets a
     * csj ready flag must assign the matching object first.
     */
    public TTRewardVideoAd rewardVideoAd;
    public TTNativeExpressAd nativeExpressAd;
    public TTFullScreenVideoAd fullScreenVideoAd;

    public DsADRewardVideoListener rewardVideoListener;
    /**
     * openFullvideo stores the caller's listener here before any full-screen ad is shown.
     */
    public DsADInterstitialListener interstitialListener;

    /**
     * loadAllAds skips any unit whose flag is true. showPlaque and showFullvideo clear their flags
     * on show; showReward leaves csjRewardReady unchanged.
     */
    public boolean csjPlaqueReady = false;
    public boolean csjFullvideoReady = false;
    public boolean csjRewardReady = false;

    public UnifiedBannerView ylhBannerView = null;

    public boolean ylhPlaqueReady = false;
    public boolean ylhFullvideoReady = false;
    /**
     * While false, isYlhVideoReady returns false, so loadAllAds creates and loads a new
     * RewardVideoAD on every call that has a ylh reward id.
     */
    public boolean ylhVideoEnabled = false;


    public String lastMessage = "";

    public String unusedText = "";


    /**
     * Builds and shows a two-button upgrade prompt, so it must run on the UI thread; checkUpdate
     * posts it there via UpdateDialogShow, and the buttons are handled by UpdateDialogPositive and
     * UpdateDialogNegative.
     */
    public void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("版本升级");
        builder.setMessage("有新版本，是否选择升级？");

        builder.setPositiveButton("确定", new UpdateDialogPositive(this));
        builder.setNegativeButton("取消", new UpdateDialogNegative(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Set by openBanner and cleared by closeBanner; openYlhBanner attaches its view only while
     * this is true.
     */
    public boolean bannerShown = false;
    /**
     * Counts openBanner calls that pass the show probability; openBanner tests it modulo
     * AdConfig.bannerIdx to space out self-hosted banners.
     */
    public int bannerCount = 0;
    /**
     * Epoch milliseconds of the last self-hosted banner, used for the bannerInterval1 spacing.
     */
    public long bannerShowTime = 0;
    /**
     * Must be assigned before openPlaque takes the self-hosted path, which calls it without a null
     * check and adds RelativeLayout.LayoutParams children.
     */
    public ViewGroup plaqueContainer = null;

    public String plaqueTag = "";

    /**
     * The self-hosted plaque needs both this bitmap and plaqueReady; loadAllAds resets plaqueReady
     * while the bitmap is null.
     */
    public Bitmap plaqueBitmap = null;
    public boolean plaqueReady = false;
    /**
     * Epoch milliseconds of the last self-hosted image load start, used to space loads at least 60
     * s apart.
     */
    public long lastLoadTime = 0;
    public long loadCount = 0;



    public final boolean openPlaque() {
        if (debug_) {
            Log.d("dsAd", "run in _openPlaque0");
        }
        /* self-hosted plaque not chosen or not ready */
        if (!plaqueReady || new Random().nextInt(100) >= AdConfig.staticPlaqueSelfProbability || plaqueBitmap == null) {
            // isStaticPlaqueReady also counts plaqueReady, so a self-hosted image that lost the
            // roll can let this path continue even with no SDK interstitial loaded; it then falls
            // through to the failure event.
            if (!isStaticPlaqueReady()) {
                if (debug_) {
                    Log.d("dsAd", "run in _openPlaque not ready");
                }
                MobclickAgent.onEvent(activity, "dsAd", "_openPlaqueNotReady");
                loadAllAds();
                return false;
            }

            if (debug_) {
                Log.d("dsAd", "run in _openPlaque1");
            }
            int curPer = new Random().nextInt(100);
            // Each index whose threshold is at least the roll is tried in ascending order. With
            // {40, 100} and a roll of 55, only ylh is tried; with a roll of 20, csj is tried first
            // and ylh next if csj is not ready. Index 2 maps to "unity", which showPlaque never
            // accepts.
            for (int i = 0; i < AdConfig.plaquePtProbability.length; i++) {
                if (AdConfig.plaquePtProbability[i] >= curPer) {
                    if (debug_) {
                        Log.d("dsAd", "get plaque idx:" + i + ", per:" + curPer);
                    }
                    if (i == 0) {
                        if (showPlaque("csj")) return true;
                    } else if (i == 1) {
                        if (showPlaque("ylh")) return true;
                    } else if (i == 2) {
                        if (showPlaque("unity")) return true;
                    }
                }
            }
            if (debug_) {
                Log.d("dsAd", "_OpenStaticPlaque fail, curPer:" + curPer);
            }
            // When the weighted pass shows nothing, AdConfig.plaqueOrder lists fallback keys
            // separated by semicolons, such as "csj;ylh", tried left to right.
            String[] plaqueOrders = AdConfig.plaqueOrder.split(";");
            for (int i = 0; i < plaqueOrders.length; i++) {
                if (showPlaque(plaqueOrders[i])) {
                    if (debug_) {
                        Log.d("dsAd", "openPlaque ->" + plaqueOrders[i]);
                    }
                    return true;
                }
            }

            if (debug_) {
                Log.d("dsAd", "openStaticPlaque fail");
            }
            MobclickAgent.onEvent(activity, "game", "_OpenPlaqueFail");
            return false;
        }
        if (debug_) {
            Log.d("dsAd", "run in _openPlaque0.1");
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // In landscape the unit is a tenth of the height. At 1920×1080 the unit is 108, the image
        // is 648×864 placed at left (1920−648)/2 = 636 and top 108, and the close button is
        // 108×108 at 1264, 58, overlapping the image's top-right corner.
        if (dm.widthPixels > dm.heightPixels)// 横屏
        {
            int width = dm.heightPixels / 10;
            plaqueContainer.removeAllViews();
            // A translucent black backdrop that is clickable, so touches do not reach the views
            // beneath while the plaque is open.
            plaqueContainer.setBackgroundColor(0xaa000000);
            plaqueContainer.setClickable(true);
            plaqueContainer.setOnClickListener(new PlaqueLandscapeBgClick(this));
            ImageView img = new ImageView(activity);
            img.setImageBitmap(plaqueBitmap);
            img.setClickable(true);
            img.setOnClickListener(new PlaqueLandscapeImageClick(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = width * 8;
            params.width = width * 6;
            params.setMargins((dm.widthPixels - params.width) / 2, width, 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            plaqueContainer.addView(img, params);

            ImageView closeImage = new ImageView(activity);
            closeImage.setImageResource(R.drawable.close);
            RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsClose.height = width;
            paramsClose.width = width;
            paramsClose.setMargins((dm.widthPixels - params.width) / 2 + params.width - 20, width - 50, 0, 0);
            closeImage.setClickable(true);
            closeImage.setOnClickListener(new PlaqueLandscapeCloseClick(this));
            MobclickAgent.onEvent(activity, "mplaque", "show");
            MobclickAgent.onEvent(activity, "mplaque", "show:" + plaqueTag);
            plaqueContainer.addView(closeImage, paramsClose);
            plaqueContainer.setVisibility(View.VISIBLE);
        } else {
            // In portrait the unit is a tenth of the width. At 1080 wide the unit is 108, the
            // image is 864×1080 at left 108 and top 324, and the close button is 108×108 at 922,
            // 274.
            int width = activity.getResources().getDisplayMetrics().widthPixels / 10;

            plaqueContainer.removeAllViews();
            plaqueContainer.setBackgroundColor(0xaa000000);
            plaqueContainer.setClickable(true);
            plaqueContainer.setOnClickListener(new PlaquePortraitBgClick(this));
            ImageView img = new ImageView(activity);
            img.setImageBitmap(plaqueBitmap);
            img.setClickable(true);
            img.setOnClickListener(new PlaquePortraitImageClick(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = width * 10;
            params.width = width * 8;
            params.setMargins(width, width * 3, width, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            plaqueContainer.addView(img, params);

            ImageView closeImage = new ImageView(activity);
            closeImage.setImageResource(R.drawable.close);
            RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsClose.height = width;
            paramsClose.width = width;
            paramsClose.setMargins(width * 9 - 50, width * 3 - 50, 0, 0);
            closeImage.setClickable(true);
            closeImage.setOnClickListener(new PlaquePortraitCloseClick(this));
            MobclickAgent.onEvent(activity, "mplaque", "show");
            MobclickAgent.onEvent(activity, "mplaque", "show:" + plaqueTag);
            plaqueContainer.addView(closeImage, paramsClose);
            plaqueContainer.setVisibility(View.VISIBLE);

        }
        return true;
    }

    public void closeBanner() {
        // Cleared before the null check, so the state reads as closed even when no container was
        // ever attached.
        bannerShown = false;
        if (bannerContainer == null) {
            return;
        }
        bannerContainer.removeAllViews();
        MobclickAgent.onEvent(activity, "dsAd", "bannerClose");
        if (debug_) {
            Log.d("dsAd", "closeBanner");
        }
    }

    public void openBanner() {
        int curPer = new Random().nextInt(100);
        // nextInt(100) yields 0–99, so a probability of 100 always continues, and even 0 continues
        // when the roll is 0.
        if (curPer > AdConfig.bannerShowProbability) {

            MobclickAgent.onEvent(activity, "dsAd", "bannerOpenJump");
            if (debug_) {
                Log.d("dsAd", "run in openBanner1");
            }
            return;
        }
        bannerShown = true;
        bannerCount++;
        // With bannerIdx 0, only SDK banners are used. ylh wins when a second roll exceeds
        // bannerPtProbability[0] and a ylh id exists, so 70 gives ylh about 29% of the time, and
        // csj otherwise.
        if (AdConfig.bannerIdx == 0) {
            if (new Random().nextInt(100) > AdConfig.bannerPtProbability[0] && !ylhBannerId.isEmpty()) {
                openYlhBanner();
            } else {
                openCsjBanner();
            }
        } else {
            long date = new Date().getTime();
            // The self-hosted banner needs a loaded bitmap, the adUrl test, a count that is a
            // multiple of bannerIdx and bannerInterval1 seconds since the last one; with bannerIdx
            // 3, only opens 3, 6, 9 and so on qualify. Any failed condition falls back to the SDK
            // choice.
            if (AdConfig.bannerBitmap == null || AdConfig.adUrl == "" || bannerCount % AdConfig.bannerIdx != 0 || date <= bannerShowTime + AdConfig.bannerInterval1 * 1000) {
                if (new Random().nextInt(100) > AdConfig.bannerPtProbability[0] && !ylhBannerId.isEmpty()) {
                    openYlhBanner();
                } else {
                    openCsjBanner();
                }
            } else {
                bannerShowTime = date;
                Log.d("dsAd", "banner, idx:" + bannerCount + ", showTime:" + bannerShowTime);
                ImageView img = new ImageView(activity);

                img.setClickable(true);
                img.setOnClickListener(new BannerClickListener(this));
                img.setImageBitmap(AdConfig.bannerBitmap);
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(img);
                    MobclickAgent.onEvent(activity, "dsAd", "DsBannerOpen");
                    // The Handler binds to the calling thread's Looper, so openBanner must run on
                    // a Looper thread; BannerHideTask fires after bannerShowTime seconds.
                    new Handler().postDelayed(new BannerHideTask(this), AdConfig.bannerShowTime * 1000);
                }
            }
        }
    }

    public void openYlhBanner() {
        if (debug_) {
            Log.d("dsAd", "run in openYlhBanner0");
        }
        MobclickAgent.onEvent(activity, "dsAd", "bannerOpenYLH");
        if (ylhBannerId.isEmpty()) {
            return;
        }

        // The previous view is detached and destroyed before a new one is made, so the container
        // holds at most one ylh banner.
        if (null != ylhBannerView) {
            if (this.bannerContainer != null) {
                this.bannerContainer.removeAllViews();
            }
            ylhBannerView.destroy();
        }
        ylhBannerView = new UnifiedBannerView(activity, ylhBannerId, new YlhBannerLoadListener(this));
        // Hands AdConfig.bannerInterval to the SDK as the refresh setting.
        ylhBannerView.setRefresh(AdConfig.bannerInterval);
        ylhBannerView.loadAD();
        // The view is added right after loadAD starts, before the load listener reports a result,
        // and only while openBanner has marked the banner as shown.
        if (bannerShown && bannerContainer != null) {
            bannerContainer.addView(ylhBannerView);
        }

        if (debug_) {
            Log.d("dsAd", "run in openYlhBanner9");
        }
    }

    /**
     * Requests each ad unit whose id is set and whose ready flag is false, then may start a
     * self-hosted image load. Ready flags turn true only in load listeners, so repeated calls
     * during a pending load issue fresh requests, and setCsjConfig must have created adNative
     * before any csj id is non-empty.
     */
    public final void loadAllAds() {
        if (!csjPlaqueId.isEmpty() && !csjPlaqueReady) {
            if (debug_) {
                Log.d("dsAd", "run in loadCsjPlaque0");
            }

            if (!csjPlaqueId.isEmpty() && !csjPlaqueReady) {
                MobclickAgent.onEvent(activity, "csj_plaque", "loading");
                // Asks for one interaction express ad at 600×600 dp; CsjPlaqueLoadListener is
                // expected to set nativeExpressAd and csjPlaqueReady.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjPlaqueId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(600, 600)//期望模板广告view的size,单位dp
                        .setImageAcceptedSize(600, 600)
                        .build();
                adNative.loadInteractionExpressAd(adSlot, new CsjPlaqueLoadListener(this));
            }
        }
        if (!csjRewardId.isEmpty() && !csjRewardReady) {
            if (debug_) {
                Log.d("dsAd", "run in loadCsjReward0");
            }

            if (!csjRewardId.isEmpty() && !csjRewardReady) {
                MobclickAgent.onEvent(activity, "csj_rVideo", "Loading");
                // One reward video with a fixed reward name ("金币", gold coins), amount 3 and user
                // id; CsjRewardLoadListener receives the result.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjRewardId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("user123")//用户id
                        .setExpressViewAcceptedSize(500, 500)
                        .setOrientation(1)
                        .build();
                adNative.loadRewardVideoAd(adSlot, new CsjRewardLoadListener(this));
            }
        }

        if (!csjFullvideoId.isEmpty() && !csjFullvideoReady) {
            if (debug_) {
                Log.d("dsAd", "run in loadCsjFullvideo0");
            }

            if (!csjFullvideoId.isEmpty() && !csjFullvideoReady) {
                MobclickAgent.onEvent(activity, "csj_iVideo", "loading");
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjFullvideoId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(500, 500)
                        .setOrientation(1)
                        .build();
                // The full-screen result goes to CsjFullvideoLoadListener, which showFullvideo
                // relies on to set fullScreenVideoAd before csjFullvideoReady.
                adNative.loadFullScreenVideoAd(adSlot, new CsjFullvideoLoadListener(this));
            }
        }
        if (!ylhRewardId.isEmpty() && !isYlhVideoReady()) {
            if (debug_) {
                Log.d("dsAd", "run in loadYlhVideo, appid:" + ylhAppId + ", unitId:" + ylhRewardId);
            }

            if (!ylhRewardId.isEmpty() && !isYlhVideoReady()) {
                MobclickAgent.onEvent(activity, "ylh_video", "Loading");
                // A new RewardVideoAD replaces any earlier one whenever isYlhVideoReady is false,
                // including one that has expired or been shown.
                ylhRewardAd = new RewardVideoAD(activity, ylhRewardId, new YlhRewardLoadListener(this));
                ylhRewardAd.loadAD();
                if (debug_) {
                    Log.d("dsAd", "ylh reward start to load");
                }
            }
        }

        if (!ylhPlaqueId.isEmpty() && !ylhPlaqueReady) {
            if (debug_) {
                Log.d("dsAd", "run in loadYlhPlaque, appid:" + ylhAppId + ", unitId:" + ylhPlaqueId);
            }

            if (!ylhPlaqueId.isEmpty() && !ylhPlaqueReady) {
                MobclickAgent.onEvent(activity, "ylh_plaque", "Loading");
                // The interstitial and full-screen ylh units share the UnifiedInterstitialAD class
                // but use different play policies and load calls: loadAD here, loadFullScreenAD
                // below.
                ylhPlaqueAd = new UnifiedInterstitialAD(activity, ylhPlaqueId, new YlhPlaqueLoadListener(this));
                ylhPlaqueAd.setVideoPlayPolicy(2);
                ylhPlaqueAd.loadAD();
                if (debug_) {
                    Log.d("dsAd", "ylh plaque start to load");
                }
            }
        }
        if (!ylhFullvideoId.isEmpty() && !ylhFullvideoReady) {
            if (debug_) {
                Log.d("dsAd", "run in loadYlhFullvideo, appid:" + ylhAppId + ", unitId:" + ylhFullvideoId);
            }

            if (!ylhFullvideoId.isEmpty() && !ylhFullvideoReady) {
                MobclickAgent.onEvent(activity, "ylh_ivideo", "Loading");
                ylhFullvideoAd = new UnifiedInterstitialAD(activity, ylhFullvideoId, new YlhFullvideoLoadListener(this));
                ylhFullvideoAd.setVideoPlayPolicy(1);
                ylhFullvideoAd.loadFullScreenAD();
                if (debug_) {
                    Log.d("dsAd", "ylh fullvideo start to load");
                }
            }
        }

        Log.i("dsAd", "run in mplaque0");
        // Self-hosted plaque image: loaded on a background thread, throttled by lastLoadTime
        if (AdConfig.staticPlaqueSelfProbability != 0) {
            // A null bitmap forces plaqueReady false, so a stale flag cannot block a reload.
            if (plaqueBitmap == null) {
                plaqueReady = false;
            }
            if (plaqueReady && plaqueBitmap != null) {
                Log.i("dsAd", "run in mplaque, no need to load");
            } else {
                long date = new Date().getTime();
                // Allows one load per 60 s: after a load at t, a call at t+30 s is skipped and one
                // at t+60 s proceeds; lastLoadTime 0 lets the first call through.
                if (lastLoadTime == 0 || lastLoadTime + 60 * 1000 <= date) {

                    // The timestamp is set before the thread starts, so a second call in the same
                    // window does not start another download.
                    lastLoadTime = date;
                    loadCount++;
                    // loadCount wraps at 10000, so it stays in 0–9999.
                    loadCount = loadCount % 10000;
                    new Thread(new MplaqueLoadTask(this)).start();
                    Log.i("dsAd", "rin in mplaque9");
                } else {
                    Log.i("dsAd", "run in mplaque, no need to load1:" + date);
                }
            }
        }
    }


    /**
     * Delegates to isPlaqueReady, which already calls loadAllAds when nothing is ready, so a false
     * result triggers loadAllAds twice here.
     */
    public boolean isStaticPlaqueReady() {
        if (debug_) {
            Log.d("dsAd", "isStaticPlaqueReady:" + csjPlaqueReady);
        }
        if (isPlaqueReady()) {
            return true;
        }

        loadAllAds();
        return false;

    }

    public boolean isVideoReady() {
        if (debug_) {
            Log.d("dsAd", "isVideoReady:" + csjRewardReady);
        }
        // Either a loaded csj reward or a valid ylh reward counts; otherwise loading is triggered
        // and false returned.
        if (csjRewardReady || isYlhVideoReady()) return true;
        loadAllAds();
        return false;
    }

    public final boolean isYlhVideoReady() {
        if (!ylhVideoEnabled) {
            return false;
        }
        // Ready means the ad exists, is not yet shown, and at least 5 s remain before its expiry
        // on the elapsedRealtime clock; with an expiry of 100000 it is ready until 94999.
        if (ylhRewardAd != null &&
                SystemClock.elapsedRealtime() < ylhRewardAd.getExpireTimestamp() - 1000 * 5 &&
                !ylhRewardAd.hasShown()) {
            return true;
        }
        return false;
    }


    public final boolean isPlaqueReady() {
        // The self-hosted plaqueReady counts as ready here even though openPlaque also needs its
        // bitmap and a winning roll.
        boolean isReady = csjPlaqueReady || ylhPlaqueReady || plaqueReady;
        if (!isReady) loadAllAds();
        return isReady;
    }

    public final boolean isFullvideoReady() {
        boolean isReady = csjFullvideoReady || ylhFullvideoReady;
        if (!isReady) loadAllAds();
        return isReady;
    }

    /**
     * Mirrors openPlaque's selection without a self-hosted option: weighted pass over
     * ivideoPtProbability (indexes 0 csj, 1 ylh), then the AdConfig.ivideoOrder fallback list.
     */
    public final boolean openFullvideo(DsADInterstitialListener listener) {
        if (debug_) {
            Log.d("dsAd", "run in _openIvideo0");
        }
        /* fullvideo ad is not ready*/
        if (!isFullvideoReady()) {
            if (debug_) {
                Log.d("dsAd", "run in _openFullvideo not ready");
            }
            MobclickAgent.onEvent(activity, "dsAd", "_openFullvideoNotReady");
            loadAllAds();
            return false;
        }

        // Stored before showing so the listener is in place when the shown ad reports events.
        interstitialListener = listener;
        int curPer = new Random().nextInt(100);
        for (int i = 0; i < AdConfig.ivideoPtProbability.length; i++) {
            if (AdConfig.ivideoPtProbability[i] >= curPer) {
                if (debug_) {
                    Log.d("dsAd", "get fullvideo idx:" + i + ", per:" + curPer);
                }
                if (i == 0) {
                    if (showFullvideo("csj")) return true;
                } else if (i == 1) {
                    if (showFullvideo("ylh")) return true;
                }
            }
        }
        if (debug_) {
            Log.d("dsAd", "_openFullvideo fail, curPer:" + curPer);
        }
        String[] fullvideoOrders = AdConfig.ivideoOrder.split(";");
        for (int i = 0; i < fullvideoOrders.length; i++) {
            if (showFullvideo(fullvideoOrders[i])) {
                if (debug_) {
                    Log.d("dsAd", "openFullvideoByKey ->" + fullvideoOrders[i]);
                }
                return true;
            }
        }

        if (debug_) {
            Log.d("dsAd", "openFullvideoByKey fail");
        }
        MobclickAgent.onEvent(activity, "game", "_OpenFullvideoFail");
        return false;
    }

    public final boolean showFullvideo(String key) {
        // The ready flag is cleared once the ad is shown, so the next loadAllAds requests a fresh
        // full-screen ad.
        if (key.equals("csj") && csjFullvideoReady) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            csjFullvideoReady = false;
            return true;
        }
        if (key.equals("ylh") && ylhFullvideoReady) {
            ylhFullvideoAd.showFullScreenAD(activity);
            ylhFullvideoReady = false;
            return true;
        }
        return false;
    }

    public final boolean showPlaque(String key) {
        if (key.equals("csj") && csjPlaqueReady) {
            nativeExpressAd.showInteractionExpressAd(activity);
            csjPlaqueReady = false;
            return true;
        }
        if (key.equals("ylh") && ylhPlaqueReady) {
            ylhPlaqueAd.show(activity);
            ylhPlaqueReady = false;
            return true;
        }
        return false;
    }

    public final boolean showReward(String key) {
        // csjRewardReady is not cleared here, unlike plaque and full-screen; the ylh branch relies
        // on hasShown inside isYlhVideoReady.
        if (key.equals("csj") && csjRewardReady) {
            rewardVideoAd.showRewardVideoAd(activity);
            return true;
        }
        if (key.equals("ylh") && isYlhVideoReady()) {
            ylhRewardAd.showAD();
            return true;
        }
        return false;
    }

    // Shows the update dialog at most once per day when a new version URL is configured
    public void checkUpdate() {
        // Runs only when AdConfig.newVersion starts with "http"; an empty or non-URL value does
        // nothing.
        if (!AdConfig.newVersion.equals("") && AdConfig.newVersion.indexOf("http") == 0) {
            SharedPreferences prefs = activity.getSharedPreferences("DsAdFirstRun", Context.MODE_PRIVATE);

            Date dt = new Date();
            // The day key is a yyyy-MM-dd string in the device's default time zone, so the prompt
            // appears at most once per local calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//定义输出日期的格式
            String time = sdf.format(dt);

            if (time.equals(prefs.getString("updateTime", ""))) {
                Log.d("dsAd", "no need to show update..");
            } else {
                // The day is saved before the dialog is posted, so a prompt that fails to show
                // still counts for that day.
                prefs.edit().putString("updateTime", time).commit();
                Log.d("dsAd", "try to show update.." + time + ":" + prefs.getString("updateTime", ""));


                // checkUpdate may run on any thread; the dialog is built on the UI thread through
                // UpdateDialogShow.
                activity.runOnUiThread(new UpdateDialogShow(this));
            }
        }
    }
}
