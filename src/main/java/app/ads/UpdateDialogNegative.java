/*
 * Cancel handler of the update dialog: it only dismisses the dialog, so nothing is downloaded.
 */
package app.ads;

import android.content.DialogInterface;

/** Cancel in the update dialog: closes it. */
public class UpdateDialogNegative implements DialogInterface.OnClickListener {
    public final DsAdManager manager;

    public UpdateDialogNegative(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
