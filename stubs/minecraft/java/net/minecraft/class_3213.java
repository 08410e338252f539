// Stand-in for Minecraft 1.21.1's ServerBossBar (intermediary class_3213): the players that see it; each player
// keeps the bars shown to it, as its client would.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(name, color, style); }

    public Collection<class_3222> method_14092() { return players; }
    /**
     * Counts as shown at once, while ServerBossBar sends it only while visible.
     */
    public void method_14088(class_3222 player) { if (players.add(player)) player.bossBars.add(this); }
    public void method_14089(class_3222 player) { if (players.remove(player)) player.bossBars.remove(this); }
    public void method_14094() { players.forEach(p -> p.bossBars.remove(this)); players.clear(); }
}
