/*
 * Tests for the cart's screen handler, which opens when the player sends an interaction with the
 * cart. The handler's first six slots are the cart's, 0 fluid, 1 ice, 2 sugar, 3 dye, 4 special
 * and 5 output, followed by the 36 player inventory slots, where index 33 + i is hotbar slot i.
 * open and cart get a handler open, and click sends clicks to it. The tests cover closing by
 * distance, what each slot accepts, the 400-tick craft and its advancement, and every entry of
 * RECIPES together with the cases that stop a craft.
 */
package com.melrelix.bonice.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.item.ModItems;

import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2824;

import org.junit.jupiter.api.Test;

class BoniceCartScreenHandlerTest {
    /**
     * Shared items: ICE and SUGAR always go in slots 1 and 2, and WHITE is the dye whose recipe
     * makes BONICE_WHITE.
     */
    static final class_1792 ICE = class_1802.field_8426, SUGAR = class_1802.field_8479, WHITE = class_1802.field_8446;

    static BoniceCartScreenHandler open(TestWorld t, BoniceCartEntity cart, class_1792 fluid) {
        t.player.method_6122(class_1268.field_5808, new class_1799(fluid));
        t.player.field_13987.method_12062(class_2824.method_34207(cart, false, class_1268.field_5808));
        // Whatever handler the player has open after the interaction, cast, so it is null if
        // nothing opened.
        return (BoniceCartScreenHandler) t.player.field_7512;
    }

    /** A cart whose tank holds one level of the fluid, with ice, sugar, dye, special and output as given, open. */
    static BoniceCartScreenHandler cart(TestWorld t, class_1792 fluid, class_1792 dye, class_1792 special, class_1799 output) {
        // Each call spawns a new cart at the same spot (2.5, 64, 0.5), so later calls in a test
        // add carts next to earlier ones.
        BoniceCartEntity cart = t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5);
        // The first open, with the fluid in hand, puts one level in the tank, as the javadoc says.
        // The second open, with class_1802.field_8162 in hand, gives the handler used from here
        // on.
        open(t, cart, fluid);
        BoniceCartScreenHandler h = open(t, cart, class_1802.field_8162);
        class_1792[] items = {ICE, SUGAR, dye, special};
        // Slots 1-4 get one each of ICE, SUGAR, the dye and the special, placed with method_7673
        // rather than clicks.
        for (int i = 0; i < 4; i++) h.field_7761.get(i + 1).method_7673(new class_1799(items[i]));
        h.field_7761.get(5).method_7673(output);
        return h;
    }

    /**
     * Button 0 at the given handler index, on behalf of the test player.
     */
    static void click(BoniceCartScreenHandler h, TestWorld t, int slot, class_1713 action) { h.method_7593(slot, 0, action, t.player); }

    @Test
    void rightClickOpensTheHandlerAlertsTheVillagerAndViewersPastEightBlocksAreClosed() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity v = t.spawn(ModEntities.BONICE_VILLAGER, 4.5, 64, 0.5);
        BoniceCartEntity c = t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5);
        // Ties c to v with method_60964 before the open. The open is then expected to put v in
        // combat with the player as its target.
        c.method_60964(v, true);
        BoniceCartScreenHandler h = assertInstanceOf(BoniceCartScreenHandler.class, open(t, c, class_1802.field_8162));
        // 6 cart slots plus the 36 player inventory slots.
        assertEquals(6 + 36, h.field_7761.size());
        assertTrue(v.isInCombat());
        assertSame(t.player, v.method_5968());

        // Removing v with reason field_26999 does not close the screen: the same handler is still
        // open 20 ticks later.
        v.method_5650(class_1297.class_5529.field_26999);
        t.tick(20);
        assertSame(h, t.player.field_7512);
        // At x 24.5 the player is 22 blocks from the cart at 2.5, past the eight the test name
        // gives, so the screen is closed within 20 ticks.
        t.player.method_5808(24.5, 64, 0.5, 0f, 0f);
        t.tick(20);
        assertNull(t.player.field_7512);
    }

    @Test
    void slotsTakeOnlyTheirItemsAndShiftClickMovesBothWays() {
        TestWorld t = new TestWorld();
        BoniceCartScreenHandler h = open(t, t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5), class_1802.field_8162);
        class_1661 inv = t.player.method_31548();
        class_1799[] stacks = {new class_1799(class_1802.field_8550, 3), new class_1799(class_1802.field_8705), new class_1799(ICE, 64),
                new class_1799(SUGAR, 10), new class_1799(WHITE, 2), new class_1799(class_1802.field_8324), new class_1799(class_1802.field_8810)};
        // Seven stacks are shift-clicked (field_7794) from hotbar slots 0-6 one at a time. The 3
        // of field_8550 leave one in the fluid slot and 2 behind, and field_8705 stays in
        // inventory slot 1 once slot 0 holds a bucket. The next four fill slots 1-4 whole, and
        // field_8810 fits no slot.
        for (int i = 0; i < stacks.length; i++) {
            inv.method_5447(i, stacks[i].method_7972());
            click(h, t, 33 + i, class_1713.field_7794); // hotbar slot i
        }
        assertEquals("1 minecraft:bucket", h.field_7761.get(0).method_7677().toString()); // the fluid slot holds one bucket
        assertEquals("2 minecraft:bucket", inv.method_5438(0).toString());
        assertSame(class_1802.field_8705, inv.method_5438(1).method_7909());
        for (int i = 1; i < 5; i++) assertEquals(stacks[i + 1].toString(), h.field_7761.get(i).method_7677().toString());
        assertTrue(h.field_7761.get(5).method_7677().method_7960());
        assertSame(class_1802.field_8810, inv.method_5438(6).method_7909());

        // The 64 of ICE go back whole to hotbar slot 8, handler index 41, the last one, even
        // though hotbar slots 2-5 are empty by then.
        click(h, t, 1, class_1713.field_7794);
        assertTrue(h.field_7761.get(1).method_7677().method_7960());
        assertEquals(64, inv.method_5438(8).method_7947());
        click(h, t, 39, class_1713.field_7790); // the torch on the cursor is refused by the ice and output slots
        click(h, t, 1, class_1713.field_7790);
        click(h, t, 5, class_1713.field_7790);
        assertSame(class_1802.field_8810, h.method_34255().method_7909());
        assertTrue(h.field_7761.get(1).method_7677().method_7960() && h.field_7761.get(5).method_7677().method_7960());
    }

    @Test
    void aFullCartMakesItsBoniceAfter400TicksAndTakingItEarnsTheCraftAdvancement() {
        TestWorld t = new TestWorld();
        BoniceCartScreenHandler h = open(t, t.spawn(ModEntities.BONICE_CART, 2.5, 64, 0.5), class_1802.field_8162);
        class_1661 inv = t.player.method_31548();
        class_1792[] items = {class_1802.field_8705, ICE, SUGAR, WHITE, class_1802.field_8324};
        // Hotbar 0-4 get 1 field_8705 and 2 each of ICE, SUGAR, WHITE and field_8324, each
        // shift-clicked into slots 0-4 in turn.
        for (int i = 0; i < 5; i++) {
            inv.method_5447(i, new class_1799(items[i], i == 0 ? 1 : 2));
            click(h, t, 33 + i, class_1713.field_7794);
        }
        t.tick(1); // the water bucket in slot 0 fills the tank and comes back empty
        assertEquals(1, h.getWaterLevel());
        assertSame(class_1802.field_8550, inv.method_5438(0).method_7909());
        // The craft takes 400 ticks in all: after 1 + 398 ticks the output is still empty. The
        // 400th tick puts one BONICE_WHITE there, uses one of each of slots 1-4 (2 become 1), and
        // takes the tank's only level (1 to 0).
        t.tick(398);
        assertTrue(h.field_7761.get(5).method_7677().method_7960());
        t.tick(1);
        assertEquals("1 " + ModItems.BONICE_WHITE, h.field_7761.get(5).method_7677().toString());
        for (int i = 1; i < 5; i++) assertEquals(1, h.field_7761.get(i).method_7677().method_7947());
        assertEquals(0, h.getWaterLevel());

        // Taking the output by shift-click is what the test expects to earn bonice/craft_white.
        click(h, t, 5, class_1713.field_7794);
        assertTrue(h.field_7761.get(5).method_7677().method_7960());
        assertTrue(t.player.method_14236().method_12882(t.server.method_3851().method_12896(BoniceMod.id("bonice/craft_white"))).method_740());
    }

    @Test
    void eachDyeMakesItsBoniceWithItsFluidAndAWrongFluidSpecialOrFullOutputStopsTheCraft() {
        TestWorld t = new TestWorld();
        // Same order as the flavours below, so dyes[i] makes bonice_ plus flavours[i].
        class_1792[] dyes = {WHITE, class_1802.field_8192, class_1802.field_8492, class_1802.field_8264, class_1802.field_8408, class_1802.field_8345,
                class_1802.field_8632, class_1802.field_8099, class_1802.field_8330, class_1802.field_8131, class_1802.field_8296, class_1802.field_8669, class_1802.field_8226};
        String[] flavours = "white yellow orange red green blue cyan brown lightpink lime purple brightpink black".split(" ");
        assertEquals(13, BoniceCartScreenHandler.RECIPES.size());
        for (int i = 0; i < 13; i++) {
            // Five flavours need field_8187 as fluid; the other eight need field_8705.
            boolean lava = Set.of("orange", "lightpink", "purple", "brightpink", "black").contains(flavours[i]);
            // Each recipe gets a fresh cart with an empty output (field_8037) and the special that
            // RECIPES gives for that dye.
            BoniceCartScreenHandler h = cart(t, lava ? class_1802.field_8187 : class_1802.field_8705, dyes[i], BoniceCartScreenHandler.RECIPES.get(dyes[i]).special(), class_1799.field_8037);
            t.tick(400);
            assertEquals("1 bonice:bonice_" + flavours[i], h.field_7761.get(5).method_7677().toString());
        }

        class_1792 special = BoniceCartScreenHandler.RECIPES.get(WHITE).special();
        // Four carts that each differ from a working white cart in one way: the other fluid, the
        // special of field_8192's recipe, an output already holding 64, and an output holding 63.
        BoniceCartScreenHandler[] carts = {cart(t, class_1802.field_8187, WHITE, special, class_1799.field_8037),
                cart(t, class_1802.field_8705, WHITE, BoniceCartScreenHandler.RECIPES.get(class_1802.field_8192).special(), class_1799.field_8037),
                cart(t, class_1802.field_8705, WHITE, special, new class_1799(ModItems.BONICE_WHITE, 64)),
                cart(t, class_1802.field_8705, WHITE, special, new class_1799(ModItems.BONICE_WHITE, 63))};
        t.tick(1);
        // After one tick only the cart with 63 in its output has progress 1. The other three stay
        // at 0, so a wrong fluid, a wrong special or a full stack of 64 stops the craft, while 63
        // does not.
        for (int i = 0; i < 4; i++) assertEquals(i < 3 ? 0 : 1, carts[i].getCraftProgress());
    }
}
