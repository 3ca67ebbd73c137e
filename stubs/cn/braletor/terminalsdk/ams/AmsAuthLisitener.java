// Stands in for the maker's terminal SDK (cn.braletor.terminalsdk: CIBN licence init, AMS authorisation and the
// player data collector), not served by any registry. Its AMS authorisation always refuses.
package cn.braletor.terminalsdk.ams;

public interface AmsAuthLisitener {

    void onSuccess(int code, String message);

    void onError(String error);
}
