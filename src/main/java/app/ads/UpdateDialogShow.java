package app.ads;

/** Shows the update dialog on the main thread. */
public class UpdateDialogShow implements Runnable {
    public final DsAdManager manager;

    public UpdateDialogShow(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showUpdateDialog();
    }
}
