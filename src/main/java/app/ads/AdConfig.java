/*
 * Holds the app's ad settings as mutable static fields with built-in defaults, which
 * AdConfigFetcher overwrites from a server response. fetchConfig starts that fetch on a new thread
 * and returns at once, so code reading these fields can see the defaults until the fetch finishes.
 * loadBitmap downloads and decodes an image and is used by the fetcher for the banner picture. The
 * fields are not synchronized, and a failed fetch leaves them at their defaults.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdConfig {

    /** The config server's address, without a trailing slash. */
    public static String configServer = "https://config.example";

    public static int primaryChannel = 1;

    public static int secondaryChannel = 2;

    public static boolean csjActive = true;

    public static boolean ylhActive = true;

    /**
     * The fetcher writes this array by position from a semicolon list and drops extra values, and
     * its log reads indexes 0 and 1, so the array must keep at least two entries.
     */
    public static int[] bannerPtProbability = new int[]{80, 100};

    public static int bannerShowProbability = 100;

    public static int bannerInterval = 30;

    public static boolean splashActive = true;

    public static int splashMinInterval = 360;

    public static int splashForceCloseTime = 5;

    public static int[] splashPtProbability = new int[]{150, 100};

    public static int staticPlaqueProbability = 100;

    public static int staticPlaqueSelfProbability = 0;

    public static int plaqueType = 2;

    public static int plaqueShowProbability = 100;

    public static int plaqueVideoProbability = 100;

    public static int fullVideoProbability = 100;

    public static int[] plaquePtProbability = new int[]{80, 100};

    /**
     * A semicolon-separated list that the fetcher replaces whole.
     */
    public static String plaqueOrder = "ylh;csj";


    public static int[] ivideoPtProbability = new int[]{80, 100};
    public static String ivideoOrder = "ylh;csj";

    public static int[] rvideoPtProbability = new int[]{80, 100};
    public static String rvideoOrder = "csj;ylh";

    /**
     * When this is nonzero after a fetch, the fetcher downloads bannerUrl into bannerBitmap.
     */
    public static int bannerIdx = 0;

    public static int bannerInterval1 = 90;

    public static int bannerShowTime = 15;

    public static String bannerUrl = "";

    public static String adUrl = "";

    public static Bitmap bannerBitmap = null;

    public static String uiCfgVersion = "";
    public static String uiCsjAppId = "";
    public static String uiCsjBanner = "";
    public static String uiCsjPlaque = "";
    public static String uiCsjFullVideo = "";
    public static String uiCsjReward = "";
    public static String uiCsjSplash = "";


    public static String newVersion = "";

    /**
     * Returns null for an empty address or a malformed URL, and also when any exception occurs or
     * the stream does not decode. Only a 6000 ms connect timeout is set.
     */
    public static Bitmap loadBitmap(String address) {
        if (address == "") {
            return null;
        } else {
            URL url = null;

            try {
                url = new URL(address);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

            Bitmap bitmap = null;

            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(6000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                InputStream inputStream = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }
    }

    /**
     * The constructor takes projectId first, so the arguments are passed in a different order than
     * this method receives them.
     */
    public static void fetchConfig(String versionName, String projectId, String configVersion, String uuid) {
        new Thread(new AdConfigFetcher(projectId, versionName, configVersion, uuid)).start();
    }

}
