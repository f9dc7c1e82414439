/*
 * Static helpers that route registration, unregistration and posting through the single default
 * EventBus, so all callers share one bus and subscribers only receive events posted there.
 */
package com.ixrivo.baselib.util;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线：对 EventBus 默认实例的简单封装
 */
public class EventManager {

    /**
     * 注册订阅者。订阅者需有 @Subscribe 方法；已注册的不再重复注册。
     */
    public static void register(Object subscriber) {
        // The check is needed because EventBus throws if the same subscriber is registered twice,
        // for example when a lifecycle callback runs again.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销订阅者，未注册时不做处理
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送事件
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件：之后注册的 sticky 订阅者也能收到最近一次的该类型事件
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
