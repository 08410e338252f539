/*
 * Checks the mod's advancements as the server loaded them. Every name in a fixed list must exist,
 * need only its own criterion and hang directly off villager_met. Two kill cases must grant their
 * advancement to the player. Lookups build ids in the bonice namespace under a bonice/ path.
 */
package com.melrelix.bonice.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.entity.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.junit.jupiter.api.Test;

class BoniceAdvancementsTest {

    @Test
    void everyGrantedAdvancementLoadsUnderTheVillagerMetRoot() {
        TestWorld t = new TestWorld();
        // Eight named advancements plus one craft_ entry for each of thirteen flavours give the 21
        // checked at the end.
        List<String> names = new ArrayList<>(List.of("villager_met", "all_flavors_bought", "lava_walker", "dragon_breath_20",
                "twenty_carts", "ramirez_killed", "villager_kills_warden", "wither_black_wind"));
        for (String flavour : List.of("white", "yellow", "orange", "red", "green", "blue", "cyan", "brown", "lightpink", "lime",
                "purple", "brightpink", "black")) names.add("craft_" + flavour);
        for (String name : names) {
            class_8779 entry = advancement(t, name);
            assertNotNull(entry, name);
            // The requirements must be a single group holding only the criterion with the
            // advancement's own name, so that one criterion completes it.
            assertEquals(List.of(List.of(name)), entry.requirements());
            // villager_met is the root and has no parent; every other entry points straight at it,
            // so the tree is one level deep.
            if (name.equals("villager_met")) assertNull(entry.parent());
            else assertEquals(BoniceMod.id("bonice/villager_met"), entry.parent());
        }
        assertEquals(21, names.size());
    }

    @Test
    void killsByTheVillagerAndUnderBlackWindGrantTheirAdvancements() {
        TestWorld t = new TestWorld();
        class_1309 villager = t.spawn(ModEntities.BONICE_VILLAGER, 3, 64, 3);
        // A warden given 1000 damage from a source built with method_48812 on the villager must
        // grant villager_kills_warden to the player.
        t.spawn(class_1299.field_38095, 5, 64, 5).method_5643(t.world.method_48963().method_48812(villager), 1000);
        assertTrue(done(t, t.player, "villager_kills_warden"));

        t.spawn(class_1299.field_6119, 6, 64, 6).method_5643(t.world.method_48963().method_48802(t.player), 1000);
        // A class_1299.field_6119 entity killed with the player as the source does not grant
        // wither_black_wind while the player lacks BLACK_WIND_EFFECT; a second one, spawned after
        // the effect is applied, does.
        assertFalse(done(t, t.player, "wither_black_wind"));
        t.player.method_6092(new class_1293(BoniceMod.BLACK_WIND_EFFECT, 300, 0));
        t.spawn(class_1299.field_6119, 6, 64, 6).method_5643(t.world.method_48963().method_48802(t.player), 1000);
        assertTrue(done(t, t.player, "wither_black_wind"));
    }

    private static class_8779 advancement(TestWorld t, String name) {
        // For "lava_walker" the id is bonice:bonice/lava_walker.
        return t.server.method_3851().method_12896(class_2960.method_60655("bonice", "bonice/" + name));
    }

    private static boolean done(TestWorld t, class_3222 player, String name) {
        // Looks up the advancement by name and reads its progress for the player; method_740 gives
        // the result.
        return player.method_14236().method_12882(advancement(t, name)).method_740();
    }
}
