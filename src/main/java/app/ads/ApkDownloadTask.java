package app.ads;

import android.net.Uri;

/** Downloads a file into the app's files folder, named after the URL's last path segment, then installs it. */
public class ApkDownloadTask implements Runnable {
    public final DsAdManager manager;
    public final String url;

    public ApkDownloadTask(DsAdManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        manager.downloadApk(url, Uri.parse(url).getLastPathSegment());
    }
}
