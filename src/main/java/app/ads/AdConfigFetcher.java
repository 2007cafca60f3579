/*
 * Runs on a background thread to fetch ad settings from AdConfig.configServer and copy them into
 * AdConfig's static fields. It sends one GET request built from the four constructor values. On
 * HTTP 200 it parses the body as a JSON object and updates only the fields whose keys are present.
 * Next, if bannerIdx is nonzero, it downloads the banner image. Finally it logs the resulting
 * settings. Any exception stops the remaining updates but still reaches the cleanup and logging in
 * finally.
 */
package app.ads;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class AdConfigFetcher implements Runnable {
    /**
     * These four are set once by the constructor and only read to build the query string.
     */
    public final String projectId;
    public final String versionName;
    public final String configVersion;
    public final String uuid;

    public AdConfigFetcher(String projectId, String versionName, String configVersion, String uuid) {
        this.projectId = projectId;
        this.versionName = versionName;
        this.configVersion = configVersion;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        // The values are inserted into the query exactly as given, with no URL encoding.
        String requestUrl = AdConfig.configServer + "/game/api/getadinfo?Projectid=" + projectId + "&Platform=android&versionName=" + versionName + "&configVersion=" + configVersion + "&uuid=" + uuid;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        InputStream stream = null;

        try {
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // A connect delay over 1.5 s or a read delay over 3 s throws a SocketTimeoutException.
            // That is an IOException, so the catch below prints it and all settings are left
            // unchanged.
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(3000);
            connection.connect();
            // Any other status skips parsing, so every field keeps its current value.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // The lines are joined with CRLF. The JSON parser treats that as whitespace, so
                // the parsed result is the same as the raw body.
                StringBuffer buffer = new StringBuffer();

                String text;
                while ((text = reader.readLine()) != null) {
                    buffer.append(text);
                    buffer.append("\r\n");
                }
                text = buffer.toString();

                // A body that is not a JSON object throws here, before any field is written. The
                // generic catch then logs it under "dsManager".
                JSONObject jsonObject = new JSONObject(text);
                // Parts are copied by index. For example, "90;100;5" gives [90,100] and drops the
                // 5, while "70" gives [70,100], keeping the old second entry. A part that is not
                // an integer throws NumberFormatException, which aborts this update and every key
                // after it.
                if (jsonObject.has("BannerPTProbability")) {
                    String value = jsonObject.getString("BannerPTProbability");
                    String[] parts = value.split(";");

                    for (int index = 0; index < parts.length; ++index) {
                        if (index < AdConfig.bannerPtProbability.length) {
                            AdConfig.bannerPtProbability[index] = Integer.parseInt(parts[index]);
                        }
                    }
                }

                // Every key is optional. A missing key leaves its field as it was, whether default
                // or set by an earlier fetch.
                if (jsonObject.has("NewVersion")) {
                    AdConfig.newVersion = jsonObject.getString("NewVersion");
                }

                if (jsonObject.has("UI_CFG_VERSION")) {
                    AdConfig.uiCfgVersion = jsonObject.getString("UI_CFG_VERSION");
                }
                if (jsonObject.has("UI_CSJ_APPID")) {
                    AdConfig.uiCsjAppId = jsonObject.getString("UI_CSJ_APPID");
                }
                if (jsonObject.has("UI_CSJ_BANNER")) {
                    AdConfig.uiCsjBanner = jsonObject.getString("UI_CSJ_BANNER");
                }
                if (jsonObject.has("UI_CSJ_PLAQUE")) {
                    AdConfig.uiCsjPlaque = jsonObject.getString("UI_CSJ_PLAQUE");
                }
                if (jsonObject.has("UI_CSJ_FULLVIDEO")) {
                    AdConfig.uiCsjFullVideo = jsonObject.getString("UI_CSJ_FULLVIDEO");
                }
                if (jsonObject.has("UI_CSJ_REWARD")) {
                    AdConfig.uiCsjReward = jsonObject.getString("UI_CSJ_REWARD");
                }
                if (jsonObject.has("UI_CSJ_SPLASH")) {
                    AdConfig.uiCsjSplash = jsonObject.getString("UI_CSJ_SPLASH");
                }

                // getBoolean takes a JSON boolean or the strings "true" and "false". Any other
                // value throws and stops the rest of the parsing.
                if (jsonObject.has("IsCsjAct")) {
                    AdConfig.csjActive = jsonObject.getBoolean("IsCsjAct");
                }

                if (jsonObject.has("IsYlhAct")) {
                    AdConfig.ylhActive = jsonObject.getBoolean("IsYlhAct");
                }

                if (jsonObject.has("IsSplashActive")) {
                    AdConfig.splashActive = jsonObject.getBoolean("IsSplashActive");
                }

                // getInt also accepts a numeric string. A value that is not numeric throws, and
                // the fields set above keep their new values while the ones below keep their old
                // values.
                if (jsonObject.has("BannerShowProbability")) {
                    AdConfig.bannerShowProbability = jsonObject.getInt("BannerShowProbability");
                }

                if (jsonObject.has("BannerInterval")) {
                    AdConfig.bannerInterval = jsonObject.getInt("BannerInterval");
                }

                if (jsonObject.has("SplashMinInterval")) {
                    AdConfig.splashMinInterval = jsonObject.getInt("SplashMinInterval");
                }

                if (jsonObject.has("SplashForceCloseTime")) {
                    AdConfig.splashForceCloseTime = jsonObject.getInt("SplashForceCloseTime");
                }

                if (jsonObject.has("SplashPTProbability")) {
                    String value = jsonObject.getString("SplashPTProbability");
                    String[] parts = value.split(";");

                    for (int index = 0; index < parts.length; ++index) {
                        if (index < AdConfig.splashPtProbability.length) {
                            AdConfig.splashPtProbability[index] = Integer.parseInt(parts[index]);
                        }
                    }
                }

                if (jsonObject.has("StaticPlaqueProbability")) {
                    AdConfig.staticPlaqueProbability = jsonObject.getInt("StaticPlaqueProbability");
                }

                if (jsonObject.has("PlaqueType")) {
                    AdConfig.plaqueType = jsonObject.getInt("PlaqueType");
                }

                if (jsonObject.has("PlaqueShowProbability")) {
                    AdConfig.plaqueShowProbability = jsonObject.getInt("PlaqueShowProbability");
                }

                if (jsonObject.has("PlaqueVideoProbability")) {
                    AdConfig.plaqueVideoProbability = jsonObject.getInt("PlaqueVideoProbability");
                }

                if (jsonObject.has("FullVideoProbability")) {
                    AdConfig.fullVideoProbability = jsonObject.getInt("FullVideoProbability");
                }

                if (jsonObject.has("PlaquePTProbability")) {
                    String value = jsonObject.getString("PlaquePTProbability");
                    String[] parts = value.split(";");

                    for (int index = 0; index < parts.length; ++index) {
                        if (index < AdConfig.plaquePtProbability.length) {
                            AdConfig.plaquePtProbability[index] = Integer.parseInt(parts[index]);
                        }
                    }
                }
                if (jsonObject.has("IvideoPTProbability")) {
                    String value = jsonObject.getString("IvideoPTProbability");
                    String[] parts = value.split(";");

                    for (int index = 0; index < parts.length; ++index) {
                        if (index < AdConfig.ivideoPtProbability.length) {
                            AdConfig.ivideoPtProbability[index] = Integer.parseInt(parts[index]);
                        }
                    }
                }
                if (jsonObject.has("RvideoPTProbability")) {
                    String value = jsonObject.getString("RvideoPTProbability");
                    String[] parts = value.split(";");

                    for (int index = 0; index < parts.length; ++index) {
                        if (index < AdConfig.rvideoPtProbability.length) {
                            AdConfig.rvideoPtProbability[index] = Integer.parseInt(parts[index]);
                        }
                    }
                }

                // The order strings are stored as received, with no check on their contents.
                if (jsonObject.has("PlaqueOrder")) {
                    AdConfig.plaqueOrder = jsonObject.getString("PlaqueOrder");
                }
                if (jsonObject.has("IVideoOrder")) {
                    AdConfig.ivideoOrder = jsonObject.getString("IVideoOrder");
                }
                if (jsonObject.has("RvideoOrder")) {
                    AdConfig.rvideoOrder = jsonObject.getString("RvideoOrder");
                }

                if (jsonObject.has("StaticPlaqueSelfProbability")) {
                    AdConfig.staticPlaqueSelfProbability = jsonObject.getInt("StaticPlaqueSelfProbability");
                }

                // Even though the result is discarded, a non-integer value here still throws. That
                // skips the banner keys below and the bitmap download.
                if (jsonObject.has("StaticPlaqueSelfBeginTime")) {
                    // The value is read but not stored
                    jsonObject.getInt("StaticPlaqueSelfBeginTime");
                }

                // This value also decides the download step below the parsing block.
                if (jsonObject.has("BannerIdx")) {
                    AdConfig.bannerIdx = jsonObject.getInt("BannerIdx");
                }

                if (jsonObject.has("BannerInterval1")) {
                    AdConfig.bannerInterval1 = jsonObject.getInt("BannerInterval1");
                }

                if (jsonObject.has("BannerShowTime")) {
                    AdConfig.bannerShowTime = jsonObject.getInt("BannerShowTime");
                }

                if (jsonObject.has("BannerUrl")) {
                    AdConfig.bannerUrl = jsonObject.getString("BannerUrl");
                }

                if (jsonObject.has("AdUrl")) {
                    AdConfig.adUrl = jsonObject.getString("AdUrl");
                }
            }

            // Runs whatever the response code was
            if (AdConfig.bannerIdx != 0) {
                AdConfig.bannerBitmap = AdConfig.loadBitmap(AdConfig.bannerUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("dsManager", e.toString());
        } finally {
            // The reader is closed before the stream it wraps. Each close has its own catch so
            // that a failure in the first does not skip the second.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            connection.disconnect();
            // This logs the current values whether or not the fetch succeeded, so after a failure
            // it shows the defaults or earlier values. The array entries are read at indexes 0 and
            // 1.
            Log.d("dsAd", "UI_CFG_VERSION:" + AdConfig.uiCfgVersion);
            Log.d("dsAd", "NewVersion:" + AdConfig.newVersion);
            Log.d("dsAd", "IsSplashActive:" + AdConfig.splashActive);
            Log.d("dsAd", "BannerPTProbability:[" + AdConfig.bannerPtProbability[0] + "," + AdConfig.bannerPtProbability[1] + "]");
            Log.d("dsAd", "BannerShowProbability:" + AdConfig.bannerShowProbability);
            Log.d("dsAd", "BannerInterval:" + AdConfig.bannerInterval);
            Log.d("dsAd", "SplashMinInterval:" + AdConfig.splashMinInterval);
            Log.d("dsAd", "SplashForceCloseTime:" + AdConfig.splashForceCloseTime);
            Log.d("dsAd", "SplashPTProbability:[" + AdConfig.splashPtProbability[0] + "," + AdConfig.splashPtProbability[1] + "]");
            Log.d("dsAd", "StaticPlaqueProbability:" + AdConfig.staticPlaqueProbability);
            Log.d("dsAd", "PlaqueType:" + AdConfig.plaqueType);
            Log.d("dsAd", "PlaqueShowProbability:" + AdConfig.plaqueShowProbability);
            Log.d("dsAd", "PlaqueVideoProbability:" + AdConfig.plaqueVideoProbability);
            Log.d("dsAd", "FullVideoProbability:" + AdConfig.fullVideoProbability);
            Log.d("dsAd", "PlaquePTProbability:[" + AdConfig.plaquePtProbability[0] + "," + AdConfig.plaquePtProbability[1] + "]");
            // Here the ivideo fields are logged under "Fullvideo" labels.
            Log.d("dsAd", "FullvideoPTProbability:[" + AdConfig.ivideoPtProbability[0] + "," + AdConfig.ivideoPtProbability[1] + "]");
            Log.d("dsAd", "RvideoPTProbability:[" + AdConfig.rvideoPtProbability[0] + "," + AdConfig.rvideoPtProbability[1] + "]");
            Log.d("dsAd", "PlaqueOrder:" + AdConfig.plaqueOrder);
            Log.d("dsAd", "FullvideoOrder:" + AdConfig.ivideoOrder);
            Log.d("dsAd", "RvideoOrder:" + AdConfig.rvideoOrder);
        }

    }
}
