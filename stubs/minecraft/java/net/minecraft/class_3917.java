// Stand-in for Minecraft 1.21.1's ScreenHandlerType (intermediary class_3917): only what the Bonice mod calls.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory, class_7699 features) { this.factory = factory; }

    /** The client side creates its handler from the type. */
    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }

    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
