// Stand-in for Minecraft 1.21.1's StructureAccessor (intermediary class_5138): the structures placed in a world,
// as boxes under their tag.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5138 {
    private final Map<class_6862<class_3195>, List<class_238>> structures = new HashMap<>();

    public void addStructure(class_6862<class_3195> tag, class_238 box) { structures.computeIfAbsent(tag, t -> new ArrayList<>()).add(box); }

    public class_3449 method_57560(class_2338 pos, class_6862<class_3195> tag) {
        for (class_238 box : structures.getOrDefault(tag, List.of()))
            if (box.method_1008(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)) return new class_3449(true);
        return new class_3449(false);
    }
}
