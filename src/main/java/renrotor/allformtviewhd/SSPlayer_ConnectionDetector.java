/*
 * Reports whether the device has a connected active network. It asks the ConnectivityManager of
 * the context given at construction on every call, so the answer reflects the moment of the call.
 */
package renrotor.allformtviewhd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SSPlayer_ConnectionDetector {

    private Context context;

    public SSPlayer_ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it counts as not connected
        // rather than failing.
        return info != null && info.isConnected();
    }
}
