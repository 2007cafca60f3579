package app.ads;

import android.content.DialogInterface;
import android.util.Log;

/** OK in the update dialog: downloads the new version's APK, which then installs. */
public class UpdateDialogPositive implements DialogInterface.OnClickListener {
    public final DsAdManager manager;

    public UpdateDialogPositive(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("dsAd", "update:" + AdConfig.newVersion);
        new Thread(new ApkDownloadTask(manager, AdConfig.newVersion)).start();
    }
}
