/*
 * Checks three movement effects that come from eating a bonice. Each test eats one through eaten,
 * ticks the TestWorld, and then inspects the player's abilities, fall distance or velocity. Black
 * asserts that field_7478 lasts exactly as long as the effect and that it comes back under game
 * mode field_9220. Lime asserts that field_6017 never grows past a single tick's drop. Blue
 * asserts a horizontal push only once the player is lifted into the air.
 */
package com.melrelix.bonice.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1656;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2886;

import org.junit.jupiter.api.Test;

class MovementEffectsTest {

    /**
     * Sends the use packet with the stack in hand, then ticks for the item's method_7881 count, so
     * eating has finished before the world is returned.
     */
    static TestWorld eaten(class_1792 bonice) {
        TestWorld t = new TestWorld();
        class_1799 stack = new class_1799(bonice);
        t.player.method_6122(class_1268.field_5808, stack);
        t.player.field_13987.method_12065(new class_2886(class_1268.field_5808, 0, 0f, 0f));
        t.tick(bonice.method_7881(stack, t.player));
        return t;
    }

    @Test
    void blackWindLetsThePlayerFlyUntilItEndsExceptInCreative() {
        TestWorld t = eaten(ModItems.BONICE_BLACK);
        class_1656 abilities = t.player.method_31549();
        t.tick(1);
        assertTrue(abilities.field_7478);
        abilities.field_7479 = true;
        // After 1 + 298 ticks the effect is still there. The next tick, the 300th after eating,
        // removes it and clears both flags, including the field_7479 set by hand just above.
        t.tick(298);
        assertTrue(t.player.method_6059(BoniceMod.BLACK_WIND_EFFECT) && abilities.field_7478);
        t.tick(1);
        assertFalse(t.player.method_6059(BoniceMod.BLACK_WIND_EFFECT) || abilities.field_7478 || abilities.field_7479);

        // The game mode switch brings back field_7478 one tick later, even though the effect has
        // ended.
        t.player.method_7336(class_1934.field_9220);
        t.tick(1);
        assertTrue(abilities.field_7478);
    }

    @Test
    void limeKeepsTheFallDistanceFromAddingUp() {
        TestWorld t = eaten(ModItems.BONICE_LIME);
        assertEquals(9, t.player.method_6112(class_1294.field_5913).method_5578());
        t.player.method_5808(0.5, 100, 0.5, 0f, 0f);
        // Twenty ticks from y 100 drop the player more than ten blocks, yet field_6017 matches
        // only the last tick's fall, so it is not summed across ticks.
        t.tick(20);
        double before = t.player.method_23318();
        t.tick(1);
        assertTrue(before < 90);
        assertEquals(before - t.player.method_23318(), t.player.field_6017, 1e-4);
    }

    @Test
    void blueAddsTheLooksHorizontalDirectionOnlyWhileAirborne() {
        TestWorld t = eaten(ModItems.BONICE_BLUE);
        t.tick(1);
        // Before being lifted, the horizontal speed after eating stays at zero.
        assertEquals(0, t.player.method_18798().method_37267(), 1e-9);
        // Lifted to y 80 with yaw -90 and pitch 45, two ticks give an x speed above 0.7 and no
        // speed on z.
        t.player.method_5808(0.5, 80, 0.5, -90f, 45f);
        t.tick(2);
        assertTrue(t.player.method_18798().field_1352 > 0.7);
        assertEquals(0, t.player.method_18798().field_1350, 1e-9);
    }
}
