// Stand-in for the mod loader.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    public <T> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Object>) listener);
    }

    /** An object's @SubscribeEvent methods, or a Class's static ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                method.setAccessible(true);
                listeners.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(statics ? null : target, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                });
            }
        }
    }

    /**
     * Listeners run in registration order; Forge also orders them by priority.
     */
    public void post(Object event) {
        for (Consumer<Object> listener : listeners) {
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                // An addListener lambda does not tell its event type: one that takes another event fails its cast.
            }
        }
    }
}
