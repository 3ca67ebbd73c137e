/*
 * Mutable event object carrying one boolean, isKill, set in the constructor and changeable later.
 */
package cn.braletor.ott.education.event;

public class FinishAppEvent {
    private boolean isKill;

    public FinishAppEvent( boolean isKill) {
        this.isKill = isKill;
    }

    public boolean isKill() {
        return isKill;
    }

    public void setKill(boolean kill) {
        isKill = kill;
    }
}
