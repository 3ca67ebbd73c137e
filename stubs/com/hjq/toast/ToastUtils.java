// Stands in for hjq Toast (com.hjq.toast, not served by any registry): ToastUtils.show shows a real Android
// Toast whose view is made by the style given to init.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    private static Application application;
    private static IToastStyle<? extends TextView> style;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application app, IToastStyle<? extends TextView> toastStyle) {
        application = app;
        style = toastStyle;
    }

    /**
     * Shows the text in the style's view; from any thread (the toast is shown on the main thread).
     * Texts longer than 20 characters stay up longer.
     */
    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init was not called");
        }
        Runnable show = () -> {
            TextView view = style.createView(application);
            view.setText(text);
            Toast toast = new Toast(application);
            toast.setView(view);
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            toast.setDuration(text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
