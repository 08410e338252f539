/*
 * Checks the bonices that let the player walk on a fluid. walkOver surrounds the player with three
 * fluid blocks and eats the bonice. It asserts that only the still source with open air above
 * becomes the walkable block, that the block stays after the player leaves, and that it reverts on
 * the 59th tick after that. The two tests pass orange with lava and cyan with water, then check
 * the effects and the advancement each flavour leaves on the player.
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
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2886;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class WalkEffectsTest {

    /**
     * Three fixed positions, each one block from the origin at y 63. FLOWING gets a state built
     * from the fluid and 3, and COVERED gets stone placed above it.
     */
    static final class_2338 STILL = new class_2338(1, 63, 0), FLOWING = new class_2338(-1, 63, 0), COVERED = new class_2338(0, 63, 1);

    /**
     * Around the player's feet: a source with air above, a flowing block and a source under stone. The player eats,
     * one tick later walks on, and the world runs until just before the placed block's 60 ticks are over.
     */
    static TestWorld walkOver(class_1792 bonice, class_2248 fluid, class_2248 walkable) {
        TestWorld t = new TestWorld();
        t.world.method_8501(STILL, fluid.method_9564());
        t.world.method_8501(FLOWING, new class_2680(fluid, 3));
        t.world.method_8501(COVERED, fluid.method_9564());
        t.world.method_8501(COVERED.method_10084(), class_2246.field_10340.method_9564());
        class_1799 stack = new class_1799(bonice);
        t.player.method_6122(class_1268.field_5808, stack);
        t.player.field_13987.method_12065(new class_2886(class_1268.field_5808, 0, 0f, 0f));
        // The extra tick past the use time lets the walk effect run once while the player still
        // stands beside the blocks.
        t.tick(bonice.method_7881(stack, t.player) + 1);
        assertEquals(walkable.method_9564(), t.world.method_8320(STILL));
        assertEquals(new class_2680(fluid, 3), t.world.method_8320(FLOWING));
        assertEquals(fluid.method_9564(), t.world.method_8320(COVERED));
        // Moving the player twenty blocks away shows that the converted block does not revert when
        // the player walks off; only the tick count undoes it.
        t.player.method_5808(20.5, 64, 20.5, 0f, 0f);
        t.tick(58);
        assertEquals(walkable.method_9564(), t.world.method_8320(STILL));
        t.tick(1);
        assertEquals(fluid.method_9564(), t.world.method_8320(STILL));
        return t;
    }

    @Test
    void orangeFireWalksOnStillLavaAndEarnsLavaWalker() {
        TestWorld t = walkOver(ModItems.BONICE_ORANGE, class_2246.field_10164, class_2246.field_10092);
        // Orange leaves field_5904 at amplifier 1 and also applies field_5918 together with the
        // fire walk effect.
        assertEquals(1, t.player.method_6112(class_1294.field_5904).method_5578());
        assertTrue(t.player.method_6059(class_1294.field_5918));
        assertTrue(t.player.method_6059(BoniceMod.FIRE_WALK_EFFECT));
        assertTrue(t.player.method_14236().method_12882(t.server.method_3851()
                .method_12896(class_2960.method_60654("bonice:bonice/lava_walker"))).method_740());
    }

    @Test
    void cyanFrostWalksOnStillWater() {
        TestWorld t = walkOver(ModItems.BONICE_CYAN, class_2246.field_10382, class_2246.field_10110);
        assertEquals(1, t.player.method_6112(class_1294.field_5904).method_5578());
        assertTrue(t.player.method_6059(BoniceMod.FROST_WALK_EFFECT));
        // Cyan must not bring the fire walk effect, so the two walk effects stay separate.
        assertFalse(t.player.method_6059(BoniceMod.FIRE_WALK_EFFECT));
    }
}
