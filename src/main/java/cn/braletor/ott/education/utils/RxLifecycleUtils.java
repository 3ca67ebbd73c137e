/*
 * Returns an AutoDispose converter that disposes an Rx subscription when the owner reaches
 * ON_DESTROY, not at pause or stop.
 */
package cn.braletor.ott.education.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 把 Rx 订阅绑定到生命周期上，页面销毁时自动取消（不在暂停时取消：页面被盖住后回来，轮询等请求仍在）
 */
public class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /**
     * Pass the result to a stream's as(...); T is inferred from that stream.
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));
    }
}
