// Stands in for the maker's terminal SDK (cn.braletor.terminalsdk: CIBN licence init, AMS authorisation and the
// player data collector), not served by any registry. Its AMS authorisation always refuses.
package cn.braletor.terminalsdk.ams;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.braletor.terminalsdk.TerminalsSdk;

public class AmsClient {

    private static final AmsClient instance = new AmsClient();

    public static AmsClient getInstance() {
        return instance;
    }

    /**
     * Asks the AMS licence server to authorise this terminal. There is no licence server here, so the answer is
     * always a refusal, given on the main thread after the call returns (as the network answer would be).
     */
    public void initAmsAuth(Context context, AmsAuthLisitener listener) {
        String channel = TerminalsSdk.getInstance().getChannel();
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError("AMS authorisation refused: no licence for channel " + channel));
    }
}
