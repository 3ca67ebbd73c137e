/*
 * Subclasses get the activity through the constructor for their key handling and are installed
 * with BaseActivity.setFnKeyCallback.
 */
package cn.braletor.ott.education.base;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 功能键回调：BaseActivity 分发按键前先交给它，返回 true 表示已消费
 */
public abstract class FnKeyCallback {

    protected Activity activity;

    public FnKeyCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean dispatchFnKeyEvent(KeyEvent event);
}
