/*
 * Tests for eating BONICE_LIGHTPINK. Each test builds a fresh TestWorld, spawns entities, and
 * sends packets through the test player's connection: punch marks entities as hit by the eater,
 * and shieldBearer adds a second server player. It then eats through BoniceItemsTest.eat, runs a
 * set number of ticks and checks values at those ticks. The checks pin the timing: the breath
 * lands on the 14th tick after eating and the item's cooldown lasts 200 ticks. earned reads the
 * dragon_breath_20 advancement, whose kill count restarts with each eating.
 */
package com.melrelix.bonice.item;

import static com.melrelix.bonice.item.BoniceItemsTest.eat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2824;
import net.minecraft.class_2886;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_7260;

import org.junit.jupiter.api.Test;

class DragonBreathTest {

    static void punch(TestWorld t, List<? extends class_1297> entities) {
        // Sends one packet built by class_2824.method_34206 per entity through the test player's
        // connection, in list order, so the eater is the one that hit them. An empty list sends
        // nothing.
        entities.forEach(e -> t.player.field_13987.method_12062(class_2824.method_34206(e, false)));
    }

    static boolean earned(class_3222 player, String id) {
        // Parses the id with class_2960.method_60654, looks it up through the player's server and
        // reads the completion flag from this player's progress for it.
        return player.method_14236().method_12882(player.method_5682().method_3851().method_12896(class_2960.method_60654(id))).method_740();
    }

    /** Another player on the server holding a shield up, looking along the yaw. */
    static class_3222 shieldBearer(TestWorld t, String name, double z, float yaw) {
        class_3222 p = new class_3222(t.server, t.world, name);
        // Puts the player at x 0.5, y 64 and the given z with pitch 0. Both tests pass yaw 180, so
        // z alone decides which bearer faces the eater: the one at 4.5 does, the one at -3.5 has
        // its back to it.
        p.method_5808(0.5, 64, z, yaw, 0f);
        t.server.method_3760().method_14570(p);
        p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8255));
        // The use packet is for the same hand (field_5808) the item was just put in, so the item
        // is held up before any breath arrives.
        p.field_13987.method_12065(new class_2886(class_1268.field_5808, 0, 0f, 0f));
        return p;
    }

    @Test
    void lightPinkHealsAndBreathesAtWhoTargetsOrWasHitByTheEater() {
        TestWorld t = new TestWorld();
        class_7260 targeting = t.spawn(class_1299.field_38095, 6.5, 64, 0.5);
        class_1548 hit = t.spawn(class_1299.field_6046, -5.5, 64, 0.5);
        class_1548 bystander = t.spawn(class_1299.field_6046, 0.5, 64, 5.5);
        t.tick(1);
        targeting.method_5980(t.player);
        punch(t, List.of(hit));
        // Lowers the eater's method_6032 value to 5, so the 20 read right after eating shows the
        // heal.
        t.player.method_6033(5f);

        eat(t, ModItems.BONICE_LIGHTPINK);
        // The heal is immediate: the value is 20 before any tick has run.
        assertEquals(20f, t.player.method_6032());
        // After 13 ticks the targeting entity still reads 500. The breath lands on the 14th tick,
        // taking it to 480 (20 off) and setting method_20802 to 120.
        t.tick(13);
        assertEquals(500f, targeting.method_6032());
        t.tick(1);
        assertEquals(480f, targeting.method_6032());
        assertEquals(120, targeting.method_20802());
        // hit is gone after the same 14 ticks, while bystander, which neither targets nor was hit
        // by the eater, keeps 20.
        assertFalse(hit.method_5805());
        assertEquals(20f, bystander.method_6032());

        assertTrue(t.player.method_7357().method_7904(ModItems.BONICE_LIGHTPINK));
        // The cooldown lasts exactly 200 ticks. 14 ticks have already run, so 185 more reach tick
        // 199 with the cooldown still on, and one more tick clears it.
        t.tick(199 - 14);
        assertTrue(t.player.method_7357().method_7904(ModItems.BONICE_LIGHTPINK));
        t.tick(1);
        assertFalse(t.player.method_7357().method_7904(ModItems.BONICE_LIGHTPINK));
    }

    @Test
    void aShieldFacingTheEaterBlocksTheBreath() {
        TestWorld t = new TestWorld();
        class_3222 facing = shieldBearer(t, "Alex", 4.5, 180f);
        class_3222 away = shieldBearer(t, "Bob", -3.5, 180f);
        punch(t, List.of(facing, away));
        // Read after the punch, so the check below only needs the breath to take nothing off.
        float health = facing.method_6032();
        eat(t, ModItems.BONICE_LIGHTPINK);
        t.tick(14);
        // The facing bearer keeps its value and its method_20802 stays 0, and a field_15150 sound
        // is played. The bearer whose back is to the eater reads false from method_5805.
        assertEquals(health, facing.method_6032());
        assertEquals(0, facing.method_20802());
        assertTrue(t.world.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_15150));
        assertFalse(away.method_5805());
    }

    @Test
    void twentyBreathKillsFromOneEatingEarnDragonBreath20() {
        TestWorld t = new TestWorld();
        // Forty entities in two rows of 20, x from -9.5 to 9.5: indices 0-19 at z 6.5 and 20-39 at
        // z -5.5.
        List<class_1548> creepers = IntStream.range(0, 40)
                .mapToObj(i -> t.spawn(class_1299.field_6046, -9.5 + i % 20, 64, i < 20 ? 6.5 : -5.5)).toList();
        t.tick(1);
        // Ten kills, then ten more after the next eating: the count restarts with it.
        for (int from = 0; from < 20; from += 10) {
            punch(t, creepers.subList(from, from + 10));
            eat(t, ModItems.BONICE_LIGHTPINK);
            // 200 ticks let the breath land and the 200-tick cooldown run out before the next eat.
            t.tick(200);
            assertTrue(creepers.subList(from, from + 10).stream().noneMatch(class_1548::method_5805));
            // Ten kills from one eating stay below the 20 the advancement id names.
            assertFalse(earned(t.player, "bonice:bonice/dragon_breath_20"));
        }
        punch(t, creepers.subList(20, 40));
        eat(t, ModItems.BONICE_LIGHTPINK);
        // All 20 remaining entities are hit before one eating, so that eating's breath kills them
        // all by tick 14.
        t.tick(14);
        assertTrue(earned(t.player, "bonice:bonice/dragon_breath_20"));
    }
}
