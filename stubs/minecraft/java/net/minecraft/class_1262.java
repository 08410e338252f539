// Stand-in for Minecraft 1.21.1's Inventories (intermediary class_1262): item lists to and from NBT.
package net.minecraft;

public final class class_1262 {
    private class_1262() {}

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 entry = (class_2487) stacks.get(i).method_57358(registries);
            // Slot is written here as an int through method_10569, while Minecraft writes it as a
            // byte.
            entry.method_10569("Slot", i);
            list.add(entry);
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        for (class_2520 element : nbt.method_10554("Items")) {
            class_2487 entry = (class_2487) element;
            int slot = entry.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, class_1799.method_57359(registries, entry));
        }
    }
}
