// Stand-in for Minecraft 1.21.1's ItemGroup (intermediary class_1761): a creative tab whose entries are built
// through Fabric API's item-group event for its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private static final Map<class_5321<class_1761>, class_1761> GROUPS = new HashMap<>();

    private final class_5321<class_1761> key;
    private final List<class_1799> displayStacks = new ArrayList<>();

    private class_1761(class_5321<class_1761> key) { this.key = key; }

    public static class_1761 forKey(class_5321<class_1761> key) { return GROUPS.computeIfAbsent(key, class_1761::new); }

    public void updateEntries() {
        displayStacks.clear();
        // Filled only by Fabric API's event, with none of the group's own entries.
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(new FabricItemGroupEntries(displayStacks));
    }

    public List<class_1799> method_47313() { return displayStacks; }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
