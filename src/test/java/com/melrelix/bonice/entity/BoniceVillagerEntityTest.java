/*
 * Checks BoniceVillagerEntity spawning, trading, leashing, combat, scaling with carts, flight,
 * swimming and persistence, driven by player packets and world ticks. The static helpers are
 * shared with BoniceCartEntityTest. use and hit send interact packets, nbt writes an entity to a
 * fresh compound, cartOf spawns and leashes a cart, and carts and villagers query the ALL box.
 * Fixed replaces the world random so that spawn timing and positions repeat.
 */
package com.melrelix.bonice.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.item.ModItems;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_238;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2824;
import net.minecraft.class_2885;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7045;
import net.minecraft.class_9306;

import org.junit.jupiter.api.Test;

class BoniceVillagerEntityTest {
    /**
     * Box from -64 to 64 on x and z and from -64 to 128 on y. Every lookup here sees only entities
     * inside it.
     */
    static final class_238 ALL = new class_238(-64, -64, -64, 64, 128, 64);

    static void use(TestWorld t, class_1297 e) { t.player.field_13987.method_12062(class_2824.method_34207(e, false, class_1268.field_5808)); }
    static void hit(TestWorld t, class_1297 e) { t.player.field_13987.method_12062(class_2824.method_34206(e, false)); }
    static class_2487 nbt(class_1297 e) { class_2487 n = new class_2487(); e.method_5652(n); return n; }
    /**
     * Looks up the advancement under the bonice/ prefix and reports whether the player's progress
     * on it is complete.
     */
    static boolean earned(TestWorld t, String id) {
        return t.player.method_14236().method_12882(t.server.method_3851().method_12896(BoniceMod.id("bonice/" + id))).method_740();
    }
    static BoniceVillagerEntity villager(TestWorld t, double x, double z) { return t.spawn(ModEntities.BONICE_VILLAGER, x, 64, z); }
    /**
     * Spawns the cart at the villager's x and z and attaches it with method_60964, so carts(t, v)
     * finds it through method_60952.
     */
    static BoniceCartEntity cartOf(TestWorld t, BoniceVillagerEntity v) {
        BoniceCartEntity c = t.spawn(ModEntities.BONICE_CART, v.method_23317(), 64, v.method_23321());
        c.method_60964(v, true);
        return c;
    }
    static List<BoniceCartEntity> carts(TestWorld t, class_1297 holder) { return t.world.method_8390(BoniceCartEntity.class, ALL, c -> c.method_60952() == holder); }
    static List<BoniceVillagerEntity> villagers(TestWorld t) { return t.world.method_8390(BoniceVillagerEntity.class, ALL, v -> true); }

    /**
     * A fixed random: every float draw returns f, every bounded int draw returns three quarters of
     * the bound rounded down (bound 10 gives 7), and every long is 0.
     */
    record Fixed(float f) implements class_5819 {
        public float method_43057() { return f; }
        public int method_43048(int bound) { return bound * 3 / 4; }
        public long method_43055() { return 0; }
    }

    @Test
    void spawnEggAndNaturalSpawnerMakeArmedVillagersWithTheirCarts() {
        TestWorld t = new TestWorld();
        t.player.method_6122(class_1268.field_5808, new class_1799(ModItems.BONICE_VILLAGER_SPAWN_EGG));
        // Uses the egg on the top of block (3, 63, 3). The egg villager carries a HiddenWeapon tag
        // but gets no carts, and it is removed so it does not count in the checks below.
        t.player.field_13987.method_12046(new class_2885(class_1268.field_5808, new class_3965(new class_243(3.5, 64, 3.5), class_2350.field_11036, new class_2338(3, 63, 3), false), 0));
        BoniceVillagerEntity egg = villagers(t).get(0);
        assertTrue(nbt(egg).method_10545("HiddenWeapon"));
        assertTrue(carts(t, egg).isEmpty());
        egg.method_5650(class_1297.class_5529.field_26999);

        t.world.setRandom(new Fixed(0.08f));
        // Setting the time to 5998 makes the first tick land on 5999, where nothing spawns.
        t.world.method_29959(5998);
        t.tick(1);
        assertTrue(villagers(t).isEmpty());
        t.tick(1); // tick 6000: 16 blocks out on both axes (the random's ints are 3/4 of their range)
        BoniceVillagerEntity near = villagers(t).get(0);
        assertEquals(new class_2338(16, 64, 16), near.method_24515());
        assertEquals(1, carts(t, near).size());

        // A village structure spanning -20 to 20 around the origin makes the 12000 tick spawn the
        // villager at (12, 64, 12) with one to three carts.
        t.world.method_27056().addStructure(class_7045.field_37045, new class_238(-20, 0, -20, 20, 100, 20));
        t.world.method_29959(11999);
        t.tick(1);
        BoniceVillagerEntity inVillage = t.world.method_8390(BoniceVillagerEntity.class, ALL, v -> v != near).get(0);
        assertEquals(new class_2338(12, 64, 12), inVillage.method_24515());
        int n = carts(t, inVillage).size();
        assertTrue(n >= 1 && n <= 3, n + " carts");

        // Raising the fixed float from 0.08 to 0.09 stops the 18000 tick from spawning, so the
        // count stays at the two villagers from before.
        t.world.setRandom(new Fixed(0.09f));
        t.world.method_29959(17999);
        t.tick(1);
        assertEquals(2, villagers(t).size());
    }

    @Test
    void villageSpawnsGiveThreeCartsOneTimeInTenAndTwoInThree() {
        TestWorld t = new TestWorld();
        int[] seen = new int[4];
        // Runs 1000 spawn initializations and removes the carts after each one, so the next count
        // starts clean. seen has four slots, so a villager with more than three carts fails on the
        // index.
        for (int i = 0; i < 1000; i++) {
            BoniceVillagerEntity v = ModEntities.BONICE_VILLAGER.method_5883(t.world);
            v.method_5943(t.world, t.world.method_8404(v.method_24515()), class_3730.field_16474, null);
            List<BoniceCartEntity> carts = carts(t, v);
            seen[carts.size()]++;
            carts.forEach(c -> c.method_5650(class_1297.class_5529.field_26999));
        }
        assertEquals(0, seen[0]);
        // A villager with zero carts must never appear. Three carts must come up between 51 and
        // 149 times and two carts between 231 and 369 times, and the failure message shows all the
        // counts.
        assertTrue(seen[3] > 50 && seen[3] < 150 && seen[2] > 230 && seen[2] < 370, seen[1] + "/" + seen[2] + "/" + seen[3]);
    }

    @Test
    void tradesNeedALeashedCartAndNoCombatAndEarnTheTradeAdvancements() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity v = villager(t, 2.5, 0.5);
        List<class_1914> offers = v.method_8264();
        assertTrue(offers.size() >= 1 && offers.size() <= 4);
        // Each offer must match a RECIPES entry: the first buy item is the key, the second buy is
        // its special item and the result is its result.
        for (class_1914 o : offers) {
            BoniceCartScreenHandler.RecipeEntry r = BoniceCartScreenHandler.RECIPES.get(o.getFirstBuy().item());
            assertSame(r.special(), o.getSecondBuy().get().item());
            assertSame(r.result(), o.method_8250().method_7909());
        }
        use(t, v);
        // Without a leashed cart the use packet opens no trade, so method_8257 stays null. After
        // cartOf it becomes the player.
        assertNull(v.method_8257());
        cartOf(t, v);
        use(t, v);
        assertSame(t.player, v.method_8257());

        v.method_8262(offers.get(0));
        assertTrue(earned(t, "villager_met"));
        // The first trade earns villager_met and raises TradeDemandBonus to 1.
        assertEquals(1, nbt(v).method_10550("TradeDemandBonus"));
        // Every recipe result except the one just bought is traded once, and all_flavors_bought
        // stays unearned until the last of them.
        List<class_1792> flavours = new ArrayList<>(BoniceCartScreenHandler.RECIPES.values().stream().map(BoniceCartScreenHandler.RecipeEntry::result).toList());
        flavours.remove(offers.get(0).method_8250().method_7909());
        for (class_1792 flavour : flavours) {
            assertFalse(earned(t, "all_flavors_bought"));
            class_1914 offer = new class_1914(new class_9306(class_1802.field_8446, 1), Optional.empty(), new class_1799(flavour), 16, 2, 0.05f);
            // Each new offer is added to the list before it is traded.
            offers.add(offer);
            v.method_8262(offer);
        }
        assertTrue(earned(t, "all_flavors_bought"));

        // Clearing method_8259 and then hitting puts the villager in combat, and a use during
        // combat opens no trade.
        v.method_8259(null);
        hit(t, v);
        use(t, v);
        assertNull(v.method_8257());
    }

    @Test
    void leashesTheNearestCartFightsBackSevenTicksLaterAndFreesItsCartsOnDeath() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity v = villager(t, 0.5, 4.5);
        v.method_5943(t.world, t.world.method_8404(v.method_24515()), class_3730.field_16465, null);
        // The near cart is 6 blocks east and the far cart 11 blocks west. Within 60 ticks only the
        // near one is leashed, and the villager's x past 2.5 shows that it moved.
        BoniceCartEntity near = t.spawn(ModEntities.BONICE_CART, 6.5, 64, 4.5), far = t.spawn(ModEntities.BONICE_CART, -10.5, 64, 4.5);
        for (int i = 0; i < 60 && near.method_60952() == null; i++) t.tick(1);
        assertSame(v, near.method_60952());
        assertNull(far.method_60952());
        assertTrue(v.method_23317() > 2.5, v.toString()); // it walked there

        v.method_8264().clear(); // nothing to eat: the hand holds only the weapon
        t.player.method_5808(v.method_23317() + 1, 64, v.method_23321(), 0f, 0f);
        hit(t, v);
        // On the hit, the main hand takes the stack stored under HiddenWeapon, compared as saved
        // NBT.
        assertEquals(nbt(v).method_10562("HiddenWeapon").toString(), v.method_6047().method_57358(null).toString());
        // Waits up to 100 ticks for jaw state 2. After that the player's health holds for six
        // ticks and drops on the seventh by exactly the villager's field_23721 attribute.
        for (int i = 0; i < 100 && v.getJawState() != 2; i++) t.tick(1);
        float health = t.player.method_6032();
        t.tick(6);
        assertEquals(health, t.player.method_6032());
        t.tick(1);
        assertEquals(health - v.method_45325(class_5134.field_23721), t.player.method_6032(), 1e-4);

        // Moving the player 30 blocks away ends combat on the next tick and empties the hand
        // again.
        t.player.method_5808(30.5, 64, 0.5, 0f, 0f);
        t.tick(1);
        assertFalse(v.isInCombat());
        assertTrue(v.method_6047().method_7960());

        // Death unleashes the cart at once, and a tick later there is no item entity in ALL.
        v.method_5643(t.world.method_48963().method_48831(), 1000f);
        assertNull(near.method_60952());
        t.tick(1);
        assertTrue(t.world.method_8390(class_1542.class, ALL, e -> true).isEmpty());
    }

    @Test
    void eachCartAddsFifteenPercentHealthAndAttackAndTwentyEarnTwentyCarts() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity v = villager(t, 2.5, 0.5);
        List<BoniceCartEntity> carts = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            assertFalse(earned(t, "twenty_carts"));
            carts.add(cartOf(t, v));
        }
        assertTrue(earned(t, "twenty_carts"));
        // With twenty carts, max health is 160 and the field_23721 attribute is 12. Each is four
        // times its base, since 1 + 20 × 0.15 = 4, so the bases are 40 and 3.
        assertEquals(160.0, v.method_6063(), 1e-4);
        assertEquals(12.0, v.method_45325(class_5134.field_23721), 1e-9);
        v.method_6033(160f);
        // Removing 19 of the leashes leaves one cart, giving 40 × 1.15 = 46 and 3 × 1.15 = 3.45.
        // The full health of 160 is clamped down to the new max of 46.
        carts.subList(1, 20).forEach(c -> c.method_5932(true, true));
        assertEquals(46.0, v.method_6063(), 1e-4);
        assertEquals(3.45, v.method_45325(class_5134.field_23721), 1e-9);
        assertEquals(46.0, v.method_6032(), 1e-4);
    }

    @Test
    void underBlackWindItFliesShootsGustsAndEndsCombatOnlyWhenNoHostileIsNear() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity v = villager(t, 12.5, 0.5);
        // Applies 600 ticks of BLACK_WIND_EFFECT. After a hit and 40 ticks the villager is above y
        // 66 and the player has lost health.
        v.method_6092(new class_1293(BoniceMod.BLACK_WIND_EFFECT, 600, 0));
        hit(t, v);
        t.tick(40);
        assertTrue(v.method_23318() > 66 && t.player.method_6032() < 20); // flown up, gusts hit the player
        class_1548 creeper = t.spawn(class_1299.field_6046, v.method_23317(), 64, 0.5);
        // With the player 40 blocks away, the creeper beside the villager keeps it in combat.
        // Removing the creeper ends combat on the next tick.
        t.player.method_5808(40.5, 64, 0.5, 0f, 0f);
        t.tick(1);
        assertTrue(v.isInCombat());
        creeper.method_5650(class_1297.class_5529.field_26999);
        t.tick(1);
        assertFalse(v.isInCombat());
    }

    @Test
    void swimsUpOutOfDeepWater() {
        TestWorld t = new TestWorld();
        // Builds a pool at x 3 to 9 and z -3 to 3. Stone forms the y 55 floor and the walls where
        // x is 3 or 9 and where z is -3 or 3; the rest is water up to y 63.
        for (int x = 3; x <= 9; x++)
            for (int z = -3; z <= 3; z++)
                for (int y = 55; y <= 63; y++)
                    t.world.method_8501(new class_2338(x, y, z), (y == 55 || x % 6 == 3 || z % 3 == 0 && z != 0 ? class_2246.field_10340 : class_2246.field_10382).method_9564());
        // Spawned on the pool floor, the villager must be above 56.5 after 15 ticks and no longer
        // method_5869 after 120.
        BoniceVillagerEntity v = t.spawn(ModEntities.BONICE_VILLAGER, 6.5, 56, 0.5);
        t.tick(15);
        assertTrue(v.method_23318() > 56.5, v.toString()); // it keeps jumping up from the start
        t.tick(105);
        assertFalse(v.method_5869(), v.toString());
    }

    @Test
    void hurtVillagerEatsAnOfferedBoniceForItsCartsAndItsStateSurvivesSaveAndLoad() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity v = villager(t, 2.5, 0.5);
        v.method_5943(t.world, t.world.method_8404(v.method_24515()), class_3730.field_16465, null);
        BoniceCartEntity cart = cartOf(t, v);
        class_1914 white = new class_1914(new class_9306(class_1802.field_8446, 1), Optional.empty(), new class_1799(ModItems.BONICE_WHITE), 16, 2, 0.05f);
        // The only offer is the white bonice, and trading it once gives the TradeDemandBonus of 1
        // checked below.
        v.method_8264().clear();
        v.method_8264().add(white);
        v.method_8262(white);
        v.method_5643(t.world.method_48963().method_48831(), 20f);
        // Sets the expected health floor after eating: the health left after 20 damage plus a
        // fifth of max health.
        float fed = v.method_6032() + v.method_6063() * 0.2f;
        assertSame(ModItems.BONICE_WHITE, v.method_6047().method_7909());
        // The bonice is in hand at once. The cart gets field_5924 only on the 32nd tick, not the
        // 31st, and by then the villager's health has reached fed.
        t.tick(31);
        assertFalse(cart.method_6059(class_1294.field_5924));
        t.tick(1);
        assertTrue(cart.method_6059(class_1294.field_5924));
        assertTrue(v.method_6032() >= fed - 1e-3);

        v.setBossTextured(true);
        class_2487 saved = nbt(v);
        // LeashedCartCount is 1, TradeDemandBonus is 1 and EatCooldown is 28, and the reloaded
        // villager writes an identical compound.
        assertEquals(1, saved.method_10550("LeashedCartCount"));
        assertEquals(1, saved.method_10550("TradeDemandBonus"));
        assertEquals(28, saved.method_10550("EatCooldown"));
        BoniceVillagerEntity loaded = ModEntities.BONICE_VILLAGER.method_5883(t.world);
        loaded.method_5749(saved);
        assertEquals(saved.toString(), nbt(loaded).toString());
    }
}
