/*
 * Runnable that, when run, logs a timeout message and calls SplashActivity.jumpToNext on the
 * activity unless SplashActivity.hasJumped returns true for it.
 */
package app.ads;

import android.util.Log;

import com.dskj.dsad.SplashActivity;

public class SplashTimeoutTask implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("dsAd", "开屏广告加载超时，自动跳转");
        if (!SplashActivity.hasJumped(activity)) {
            SplashActivity.jumpToNext(activity);
        }
    }
}
