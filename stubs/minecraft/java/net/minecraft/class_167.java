// Stand-in for Minecraft 1.21.1's AdvancementProgress (intermediary class_167): the criteria obtained; done when
// every requirement has one.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    private final List<List<String>> requirements;
    private final Set<String> obtained = new LinkedHashSet<>();

    class_167(List<List<String>> requirements) { this.requirements = requirements; }

    public boolean method_740() { return requirements.stream().allMatch(group -> group.stream().anyMatch(obtained::contains)); }

    public Iterable<String> method_731() {
        // Criteria shared by groups repeat here; Minecraft lists each unobtained criterion once.
        return requirements.stream().flatMap(List::stream).filter(c -> !obtained.contains(c)).toList();
    }

    boolean obtain(String criterion) {
        return requirements.stream().anyMatch(g -> g.contains(criterion)) && obtained.add(criterion);
    }
}
