// Stands in for the maker's terminal SDK (cn.braletor.terminalsdk: CIBN licence init, AMS authorisation and the
// player data collector), not served by any registry. Its AMS authorisation always refuses.
package cn.braletor.terminalsdk;

import android.app.Application;

public class TerminalsSdk {

    private static final TerminalsSdk instance = new TerminalsSdk();

    private String channel = "";

    public static TerminalsSdk getInstance() {
        return instance;
    }

    /**
     * Keeps the app's channel (channelApp) for the licence requests.
     */
    public void init(Application application, String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
