// Stand-in for Minecraft 1.21.1's HandledScreens (intermediary class_3929): screen providers per handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    /** register */
    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type,
                                                                               class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    /** Opens the screen registered for the handler's type, as the client does when a handler is opened. */
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_465<M> open(M handler, class_1661 inventory, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(handler.getType());
        if (provider == null) throw new IllegalStateException("No screen registered for " + handler.getType());
        return provider.create(handler, inventory, title);
    }

    /** Provider */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_465<T>> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
