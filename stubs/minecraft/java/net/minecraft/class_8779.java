// Stand-in for Minecraft 1.21.1's AdvancementEntry (intermediary class_8779): an advancement's id, parent and
// criteria requirements.
package net.minecraft;

import java.util.List;

public record class_8779(class_2960 id, class_2960 parent, List<List<String>> requirements) {
}
