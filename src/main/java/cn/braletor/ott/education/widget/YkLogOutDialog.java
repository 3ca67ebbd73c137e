package cn.braletor.ott.education.widget;

import android.content.Context;

import cn.braletor.ott.education.listener.LogOutClickListener;
import cn.braletor.ott.education.listener.PointClickListener;

/**
 * The exit dialog: YkPointDialog's exit mode (showType 2, with the exit recommendations), where
 * "leave" confirms the exit and "stay" or BACK closes the dialog.
 */
public class YkLogOutDialog extends YkPointDialog {

    public YkLogOutDialog(int theme, Context context) {
        super(theme, 2, context);
    }

    public void setListener(LogOutClickListener listener) {
        setPointClickListener(new PointClickListener() {
            @Override
            public void pointBackClick() {
                // Both "stay" and BACK arrive here and only close the dialog.
                dismiss();
            }

            @Override
            public void pointClick() {
                // The dialog is not dismissed here; what follows "leave" is up to the listener.
                listener.logOut();
            }
        });
    }
}
