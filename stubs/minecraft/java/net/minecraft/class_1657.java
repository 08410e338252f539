// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657): abilities, inventory, hunger, item
// cooldowns, creative and spectator, the open screen handler and the messages received.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    public class_1703 field_7512;
    private int nextSyncId;
    class_1934 gameMode = class_1934.field_9215;
    public final List<class_2561> messages = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1656 method_31549() { return abilities; }
    public void method_7355() {}
    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hunger; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_7337() { return gameMode == class_1934.field_9220; }
    public boolean method_7325() { return gameMode == class_1934.field_9216; }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

    /** Opens the factory's screen: its handler becomes the current one. */
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) field_7512.method_7595(this);
        // The id counts up without bound here; Minecraft's server player wraps it, cycling from 1
        // to 100.
        int syncId = ++nextSyncId;
        // A null handler leaves field_7512 null here; in Minecraft the player's own inventory
        // handler stays current.
        field_7512 = factory.createMenu(syncId, inventory, this);
        return field_7512 == null ? OptionalInt.empty() : OptionalInt.of(syncId);
    }

    @Override
    public class_1799 method_18866(class_1937 world, class_1799 stack, class_4174 food) {
        hunger.eat(food);
        return super.method_18866(world, stack, food);
    }

    @Override
    void baseTick() {
        super.baseTick();
        cooldowns.method_7903();
    }

    @Override public String toString() { return name; }
}
