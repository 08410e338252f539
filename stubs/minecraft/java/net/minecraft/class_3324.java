// Stand-in for Minecraft 1.21.1's PlayerManager (intermediary class_3324): the connected players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final class_3218 world;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(class_3218 world) { this.world = world; }

    public List<class_3222> method_14571() { return players; }

    public void method_14570(class_3222 player) {
        players.add(player);
        world.method_8649(player);
    }
}
