// Stands in for hjq Toast (com.hjq.toast, not served by any registry): ToastUtils.show shows a real Android
// Toast whose view is made by the style given to init.
package com.hjq.toast;

import android.app.Application;
import android.view.View;

/**
 * The look of every toast: its view, gravity and offsets.
 */
public interface IToastStyle<V extends View> {

    V createView(Application application);

    int getGravity();

    int getXOffset();

    int getYOffset();
}
