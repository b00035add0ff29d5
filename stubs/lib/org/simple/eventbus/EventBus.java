// Stand-in for AndroidEventBus (org.simple.eventbus, not served here): register/unregister objects and
// post events to their @Subscriber methods by parameter type and tag, on the thread each one asks for.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Target> targets = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService async = Executors.newCachedThreadPool();

    private static final class Target {
        final Object subscriber;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Target(Object subscriber, Method method, Subscriber annotation) {
            this.subscriber = subscriber;
            this.method = method;
            this.type = box(method.getParameterTypes()[0]);
            this.tag = annotation.tag();
            this.mode = annotation.mode();
        }
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (targets) {
            for (Target t : targets) {
                if (t.subscriber == subscriber) {
                    return;
                }
            }
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber annotation = m.getAnnotation(Subscriber.class);
                    if (annotation != null && m.getParameterTypes().length == 1) {
                        m.setAccessible(true);
                        targets.add(new Target(subscriber, m, annotation));
                    }
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (targets) {
            for (int i = targets.size() - 1; i >= 0; i--) {
                if (targets.get(i).subscriber == subscriber) {
                    targets.remove(i);
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /**
     * This overload is private in this stub, so outside code can only post under DEFAULT_TAG,
     * whereas AndroidEventBus makes post(Object, String) public so callers can reach subscribers
     * declared with another tag.
     */
    private void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Target> matching = new ArrayList<>();
        synchronized (targets) {
            for (Target t : targets) {
                if (t.tag.equals(tag) && t.type.isInstance(event)) {
                    matching.add(t);
                }
            }
        }
        for (final Target t : matching) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    invoke(t, event);
                }
            };
            if (t.mode == ThreadMode.MAIN) {
                mainHandler.post(delivery);
            } else if (t.mode == ThreadMode.ASYNC) {
                async.execute(delivery);
            } else {
                delivery.run();
            }
        }
    }

    private void invoke(Target t, Object event) {
        synchronized (targets) {
            if (!targets.contains(t)) {
                return; // unregistered after the post
            }
        }
        try {
            t.method.invoke(t.subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
}
