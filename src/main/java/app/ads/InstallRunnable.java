package app.ads;

import java.io.File;

/** Installs a downloaded APK on the main thread. */
public class InstallRunnable implements Runnable {
    public final DsAdManager manager;
    public final File file;

    public InstallRunnable(DsAdManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        manager.installApk(file);
    }
}
