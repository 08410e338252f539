/*
 * Tests for the gusts that swings launch after eating BONICE_BLACK. blackWind eats, then waits out
 * the wall-clock hold-off that right-clicks start. swing sends a swing packet for one hand and
 * runs 10 ticks so a gust can travel. The tests check that only field_5808 swings launch a gust,
 * and that a gust takes 0.5 off each entity in line along z and pushes it further along z. They
 * also check that a packet from another thread still gives exactly one gust, and that each kind of
 * right-click holds gusts off for 200 ms.
 */
package com.melrelix.bonice.item;

import static com.melrelix.bonice.item.BoniceItemsTest.eat;
import static com.melrelix.bonice.item.DragonBreathTest.shieldBearer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2824;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_2987;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

class WindGustTest {

    /** Black Wind eaten, then the 200 ms that the right-click of eating holds off gusts. */
    static TestWorld blackWind() throws InterruptedException {
        TestWorld t = new TestWorld();
        eat(t, ModItems.BONICE_BLACK);
        // The hold-off is in milliseconds of real time, not ticks, so the test sleeps; 250 leaves
        // 50 ms of margin over the 200.
        Thread.sleep(250);
        return t;
    }

    static void swing(TestWorld t, class_1268 hand) {
        t.player.field_13987.method_12052(new class_2879(hand));
        // Ten ticks give a gust time to pass the farthest test entity, at z 7.5, before anything
        // is read.
        t.tick(10);
    }

    @Test
    void mainHandSwingLaunchesAGustHittingEachEntityOnItsPathOnce() throws InterruptedException {
        TestWorld t = blackWind();
        class_1548 near = t.spawn(class_1299.field_6046, 0.5, 64, 3.5);
        class_1548 far = t.spawn(class_1299.field_6046, 0.5, 64, 7.5);
        class_1548 aside = t.spawn(class_1299.field_6046, 4.5, 64, 3.5);
        class_3222 shielded = shieldBearer(t, "Alex", 5.5, 180f);
        // A field_5810 swing launches nothing, so near still reads 20. Only the field_5808 swing
        // below does.
        swing(t, class_1268.field_5810);
        assertEquals(20f, near.method_6032());

        swing(t, class_1268.field_5808);
        // near and far each lose 0.5 exactly once and are pushed to larger z. aside, 4 blocks off
        // the line, is untouched, and so is the bearer at z 5.5, which is not even moved.
        assertEquals(19.5f, near.method_6032());
        assertEquals(19.5f, far.method_6032());
        assertTrue(near.method_23321() > 3.6 && far.method_23321() > 7.6);
        assertEquals(20f, aside.method_6032());
        assertEquals(20f, shielded.method_6032());
        assertEquals(5.5, shielded.method_23321(), 1e-9);
    }

    @Test
    void aSwingArrivingOnTheNetworkThreadLaunchesOneGustOnTheServerThread() throws InterruptedException {
        TestWorld t = blackWind();
        class_1548 near = t.spawn(class_1299.field_6046, 0.5, 64, 3.5);
        // The swing packet arrives on a fresh thread. The handler hands it over by throwing
        // class_2987, which is swallowed here, and the gust then runs in the server ticks below,
        // taking near to 19.5 only once.
        Thread network = new Thread(() -> {
            try {
                t.player.field_13987.method_12052(new class_2879(class_1268.field_5808));
            } catch (class_2987 handedToTheServer) {
            }
        });
        network.start();
        // join makes sure the packet has been handed over before the ticks run.
        network.join();
        t.tick(10);
        assertEquals(19.5f, near.method_6032());
    }

    @Test
    void aRightClickOnABlockItemOrEntityHoldsOffGustsFor200Ms() throws InterruptedException {
        TestWorld t = blackWind();
        class_1548 creeper = t.spawn(class_1299.field_6046, 0.5, 64, 3.5);
        // Three right-clicks: a use on the top face of the block at (0, 63, 0), a use of the held
        // item, and an interaction with the creeper in the field_5808 hand.
        List<Runnable> rightClicks = List.of(
                () -> t.player.field_13987.method_12046(new class_2885(class_1268.field_5808,
                        new class_3965(new class_243(0.5, 64, 0.5), class_2350.field_11036, new class_2338(0, 63, 0), false), 0)),
                () -> t.player.field_13987.method_12065(new class_2886(class_1268.field_5808, 0, 0f, 0f)),
                () -> t.player.field_13987.method_12062(class_2824.method_34207(creeper, false, class_1268.field_5808)));
        // Each right-click is followed at once by a swing that must leave the creeper at 20. The
        // sleep then makes the next right-click start after the hold-off.
        for (Runnable rightClick : rightClicks) {
            rightClick.run();
            swing(t, class_1268.field_5808);
            assertEquals(20f, creeper.method_6032());
            Thread.sleep(250);
        }
        // The last sleep has ended the hold-off, so this swing takes the creeper to 19.5.
        swing(t, class_1268.field_5808);
        assertEquals(19.5f, creeper.method_6032());
    }
}
