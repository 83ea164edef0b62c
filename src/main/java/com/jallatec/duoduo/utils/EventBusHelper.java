package com.jallatec.duoduo.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Registration with the default EventBus for every screen. Screens without an @Subscribe method
 * are skipped (EventBus would throw for them), and a second registration of the same object is
 * ignored.
 */
public class EventBusHelper {

    /**
     * Installs the default bus: events nobody subscribes to are neither logged nor re-posted as
     * NoSubscriberEvent. Calling it again keeps the bus already installed.
     */
    public static synchronized void init() {
        try {
            EventBus.builder()
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // EventBus.getDefault() already exists; keep it.
        }
    }

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && !bus.isRegistered(subscriber) && hasSubscribeMethod(subscriber.getClass())) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /** Looks through the class and its app superclasses, as EventBus does. */
    private static boolean hasSubscribeMethod(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
