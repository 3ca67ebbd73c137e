/*
 * Process-wide event bus with one lazily created instance. It wraps a serialized PublishProcessor,
 * so post may be called from any thread, and every current subscriber of toFlowable receives the
 * object.
 */
package cn.braletor.ott.education.http;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 基于 RxJava 的事件总线：post 发出的对象推给所有 toFlowable 的订阅者
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Publish semantics: subscribers see only events posted after they subscribe, and nothing is
     * replayed.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    private RxBus() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Flowable<Object> toFlowable() {
        return bus;
    }
}
