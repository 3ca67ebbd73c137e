/*
 * Event carrying the current network speed as an already formatted display string rather than a
 * number.
 */
package cn.braletor.ott.education.event;

/**
 * 当前网速，如 "120K/s"
 */
public class NetSpeedEvent {

    private String result;

    public NetSpeedEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
