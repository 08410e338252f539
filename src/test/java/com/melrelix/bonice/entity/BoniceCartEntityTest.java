/*
 * Checks BoniceCartEntity through player interaction. useWith puts a fresh stack in the main hand
 * and sends an interact packet, and the tank is read back from the saved WaterLevel and IsLava
 * tags. The tests cover four things: filling and draining by bucket; the rule that the tank takes
 * a new fluid only once it is empty, whether fed by hand or through slot 0 of the opened
 * BoniceCartScreenHandler; a leashed cart rising in water and alerting its villager when hit; and
 * a save and load round trip compared as NBT strings.
 */
package com.melrelix.bonice.entity;

import static com.melrelix.bonice.entity.BoniceVillagerEntityTest.cartOf;
import static com.melrelix.bonice.entity.BoniceVillagerEntityTest.hit;
import static com.melrelix.bonice.entity.BoniceVillagerEntityTest.nbt;
import static com.melrelix.bonice.entity.BoniceVillagerEntityTest.use;
import static com.melrelix.bonice.entity.BoniceVillagerEntityTest.villager;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

class BoniceCartEntityTest {

    /**
     * Replaces whatever the hand held, so each call starts from one new item.
     */
    static void useWith(TestWorld t, BoniceCartEntity c, class_1792 item) {
        t.player.method_6122(class_1268.field_5808, new class_1799(item));
        use(t, c);
    }

    /**
     * Reads the level by writing the cart to a fresh compound, so it sees exactly what would be
     * saved.
     */
    static int level(BoniceCartEntity c) { return nbt(c).method_10550("WaterLevel"); }

    @Test
    void bucketsFillUpToFourLevelsAndAnEmptyBucketDrainsOne() {
        TestWorld t = new TestWorld();
        BoniceCartEntity c = t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5);
        // Five uses of field_8705. Each of the first four leaves field_8550 in hand. The fifth
        // finds the tank at 4 and leaves the item unchanged.
        for (int i = 0; i < 5; i++) {
            useWith(t, c, class_1802.field_8705);
            assertSame(i < 4 ? class_1802.field_8550 : class_1802.field_8705, t.player.method_6047().method_7909());
        }
        assertEquals(4, level(c));
        // Using field_8550 drains one level, from 4 to 3, and hands back field_8705.
        useWith(t, c, class_1802.field_8550);
        assertEquals(3, level(c));
        assertSame(class_1802.field_8705, t.player.method_6047().method_7909());
    }

    @Test
    void waterAndLavaNeverMixByBucketOrFluidSlot() {
        TestWorld t = new TestWorld();
        BoniceCartEntity c = t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5);
        useWith(t, c, class_1802.field_8705);
        // With one level of the first fluid in the tank, field_8187 is refused: the level stays 1,
        // IsLava stays false, the item stays in hand and a drain_water_first message is sent.
        useWith(t, c, class_1802.field_8187);
        assertEquals(1, level(c));
        assertFalse(nbt(c).method_10577("IsLava"));
        assertSame(class_1802.field_8187, t.player.method_6047().method_7909());
        assertEquals("bonice.cart.drain_water_first", t.player.messages.get(0).getString());

        useWith(t, c, class_1802.field_8162); // an empty hand opens the cart
        // Slot 0 of the open handler is the fluid slot, and each change to it shows in the tank
        // after one tick.
        class_1735 fluidSlot = ((BoniceCartScreenHandler) t.player.field_7512).field_7761.get(0);
        // The same refusal happens through the slot: the level stays 1 and the field_8187 stack is
        // left in place.
        fluidSlot.method_7673(new class_1799(class_1802.field_8187));
        t.tick(1);
        assertEquals(1, level(c));
        assertSame(class_1802.field_8187, fluidSlot.method_7677().method_7909());
        // Draining through the slot puts the returned field_8705 into player inventory slot 0.
        // Only after that does field_8187 fill the now empty tank and set IsLava.
        fluidSlot.method_7673(new class_1799(class_1802.field_8550));
        t.tick(1);
        assertEquals(0, level(c));
        assertSame(class_1802.field_8705, t.player.method_31548().method_5438(0).method_7909());
        fluidSlot.method_7673(new class_1799(class_1802.field_8187));
        t.tick(1);
        assertEquals(1, level(c));
        assertTrue(nbt(c).method_10577("IsLava"));
    }

    @Test
    void attackedCartAlertsItsVillagerAndALeashedCartFloatsUpInWater() {
        TestWorld t = new TestWorld();
        // Builds a 3 by 3 pool at x 5 to 7 and z 2 to 4, with stone at y 59 and water from y 60 up
        // to 63.
        for (int x = 5; x <= 7; x++)
            for (int z = 2; z <= 4; z++)
                for (int y = 59; y <= 63; y++) t.world.method_8501(new class_2338(x, y, z), (y == 59 ? class_2246.field_10340 : class_2246.field_10382).method_9564());
        BoniceVillagerEntity v = villager(t, 1.5, 3.5);
        BoniceCartEntity c = cartOf(t, v);
        // The leashed cart starts below the surface at y 61 and must be above 61.3 after 20 ticks.
        c.method_5808(6.5, 61, 3.5, 0f, 0f);
        t.tick(20);
        assertTrue(c.method_23318() > 61.3, "cart at " + c.method_23318());

        // Hitting the cart puts its leash holder into combat against the player.
        hit(t, c);
        assertTrue(v.isInCombat());
        assertSame(t.player, v.method_5968());
    }

    @Test
    void cartInventoryTankAndFlagsSurviveSaveAndLoad() {
        TestWorld t = new TestWorld();
        BoniceCartEntity c = t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5);
        useWith(t, c, class_1802.field_8187);
        useWith(t, c, class_1802.field_8162);
        BoniceCartScreenHandler h = (BoniceCartScreenHandler) t.player.field_7512;
        class_1792[] items = {class_1802.field_8426, class_1802.field_8479, class_1802.field_8492, class_1802.field_8135};
        // Slots 1 to 4 each take three of an item. With the tank holding field_8187, five ticks
        // bring CraftProgress to 5.
        for (int i = 0; i < 4; i++) h.field_7761.get(i + 1).method_7673(new class_1799(items[i], 3));
        c.setBossTextured(true);
        t.tick(5);
        class_2487 saved = nbt(c);
        assertEquals(5, saved.method_10550("CraftProgress"));
        assertEquals(4, saved.method_10554("Items").size());
        assertTrue(saved.method_10577("IsLava") && saved.method_10577("BossTextured"));
        BoniceCartEntity loaded = ModEntities.BONICE_CART.method_5883(t.world);
        loaded.method_5749(saved);
        // The reloaded cart writes the same compound, so every field survives the round trip.
        assertEquals(saved.toString(), nbt(loaded).toString());
    }
}
