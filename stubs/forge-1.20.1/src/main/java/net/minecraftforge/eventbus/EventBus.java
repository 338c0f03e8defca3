// Stand-in for Forge 1.20.1 net.minecraftforge.eventbus.EventBus (IEventBus): dispatch by event type, incl.
// supertypes, in priority then registration order; a cancelled event reaches no further listener.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus {
    public final List<Listener> listeners = new ArrayList<>();

    public record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {
    }

    /** Registers the static @SubscribeEvent methods of a class. */
    public void register(Object target) {
        // This stub accepts only a Class and registers only its static methods; Forge also accepts
        // an object instance and then registers its non-static methods.
        for (Method method : ((Class<?>) target).getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> invoke(method, event)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        listeners.add(new Listener(type, EventPriority.NORMAL, event -> consumer.accept((T) event)));
    }

    /** Returns whether the event ended cancelled. */
    public boolean post(Event event) {
        List<Listener> matching = listeners.stream()
                .filter(listener -> listener.type().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority))
                .toList();
        for (Listener listener : matching) {
            // Stops at a cancel even for listeners marked to receive cancelled events, which Forge
            // would still call.
            if (event.isCanceled()) {
                break;
            }
            listener.call().accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException error) {
            throw error.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(error.getCause());
        } catch (IllegalAccessException error) {
            throw new IllegalStateException(error);
        }
    }
}
