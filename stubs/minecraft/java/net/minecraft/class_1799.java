// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799): only what the Bonice mod calls.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private final class_9304 enchantments = new class_9304();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7934(int amount) { this.count -= amount; }
    public void method_7933(int amount) { this.count += amount; }
    public int method_7914() { return method_7909().maxCount; }
    public class_9323 method_57353() { return new class_9323(method_7909().components); }
    public class_9304 method_58657() { return enchantments; }
    public void method_7978(class_6880<class_1887> enchantment, int level) { enchantments.levels.put(enchantment, level); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.enchantments.levels.putAll(enchantments.levels);
        return copy;
    }

    public class_2520 method_57358(class_7225.class_7874 registries) {
        // An empty stack is still written here, while Minecraft refuses to encode an empty stack
        // and throws.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        // Enchantments are not written here, so a save and load loses them; Minecraft keeps them
        // under components.
        nbt.method_10569("count", count);
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        return item == null ? field_8037 : new class_1799(item, nbt.method_10550("count"));
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
