package standin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in helper shared by the stand-ins for the CSJ and YLH ad SDKs, which can't be had here. It
 * is not their code: it answers on the main thread, as a network answer would come, and an ad is a
 * plain coloured View.
 */
public final class StandInAds {
    /** How long a shown ad plays before it reports its end. */
    public static final long PLAY_MILLIS = 3000;

    private StandInAds() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Runs end on the main thread once an ad has played. */
    public static void afterPlay(Runnable end) {
        new Handler(Looper.getMainLooper()).postDelayed(end, PLAY_MILLIS);
    }

    public static View view(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    /** Shows the ad over the whole activity, then removes it and runs end. */
    public static void play(Activity activity, int color, Runnable end) {
        View view = view(activity, color);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        afterPlay(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            end.run();
        });
    }
}
