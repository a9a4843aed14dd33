// Stand-in for the ad services' servers, shared by the ad SDK stand-ins in stubs/ (no real SDK is
// rebuilt): a load is answered on the main looper, served while the device has a connected network,
// else failed with a network error. A served ad is a plain placeholder view that reports clicks.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.Consumer;

public final class StandInAd {
    public static final String NETWORK_ERROR = "Network error";

    public static void load(Context context, Runnable served, Consumer<String> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                served.run();
            } else {
                failed.accept(NETWORK_ERROR);
            }
        });
    }

    /**
     * Makes view a served ad, heightDp tall, that runs clicked when it is tapped.
     */
    public static <V extends View> V serve(V view, int heightDp, Runnable clicked) {
        view.setBackgroundColor(0xFFE0E0E0);
        view.setMinimumHeight((int) (heightDp * view.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> clicked.run());
        return view;
    }

    /**
     * A new served ad view.
     */
    public static View view(Context context, int heightDp, Runnable clicked) {
        return serve(new View(context), heightDp, clicked);
    }
}
