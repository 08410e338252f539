/*
 * Runs the whole boss sequence on one villager. Summoning needs twenty leashed carts and a held
 * stack, and the summon puts the villager and its carts into the boss state. The fight is ticked
 * until the boss has both breathed on the player and eaten. Death drops a reward and earns
 * ramirez_killed. The NBT saved just after the summon is then loaded into a new villager, to show
 * that the boss state, head item and boss bar come back.
 */
package com.melrelix.bonice.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1914;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2824;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_9306;

import org.junit.jupiter.api.Test;

class RamirezBossTest {

    @Test
    void summoningFightDeathAndReloadOfTheBoniceKing() {
        TestWorld t = new TestWorld();
        // Raises the player's max health attribute and health to 1000, so the fight cannot kill
        // it.
        t.player.method_5996(class_5134.field_23716).method_6192(1000);
        t.player.method_6033(1000);
        BoniceVillagerEntity villager = t.spawn(ModEntities.BONICE_VILLAGER, 4, 64, 4);
        villager.method_8264().clear();
        // The player holds three of field_8712, and the summon uses up one of them.
        t.player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8712, 3));

        // With no offers and no carts, the first right click is refused with the not-ready
        // message.
        rightClick(t, villager);
        assertTrue(lastMessage(t).contains("no está listo"));

        villager.method_8264().add(offer(class_1802.field_8226, ModItems.BONICE_BLACK));
        villager.method_8264().add(offer(class_1802.field_8330, ModItems.BONICE_LIGHTPINK));
        List<BoniceCartEntity> carts = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // With 19 carts, the right click reports one missing cart before the last one is
            // leashed.
            if (i == 19) {
                rightClick(t, villager);
                assertTrue(lastMessage(t).contains("Faltan 1 "));
            }
            // Places the carts on a radius-3 circle around the villager at (4, 4), using i as the
            // angle in radians.
            BoniceCartEntity cart = t.spawn(ModEntities.BONICE_CART, 4 + 3 * Math.cos(i), 64, 4 + 3 * Math.sin(i));
            cart.method_60964(villager, true);
            carts.add(cart);
        }
        rightClick(t, villager);
        assertTrue(villager.getRamirezBoss().isSummoning());
        // With the twentieth cart, the right click starts the summon and takes one item (3 becomes
        // 2); 80 ticks finish it.
        assertEquals(2, t.player.method_6047().method_7947());
        t.tick(80);

        assertTrue(villager.getRamirezBoss().isBossActive());
        assertTrue(villager.method_6059(BoniceMod.BLACK_WIND_EFFECT) && villager.method_6059(class_1294.field_5910));
        assertEquals(1, t.player.bossBars.size());
        assertTrue(villager.method_6118(class_1304.field_6169).method_31574(class_1802.field_8712));
        assertTrue(villager.isBossTextured() && carts.stream().allMatch(BoniceCartEntity::isBossTextured));
        // Every cart ends with max health and health both at 150.
        assertTrue(carts.stream().allMatch(c -> c.method_6063() == 150f && c.method_6032() == 150f));
        assertSame(t.player, villager.method_5968());
        assertTrue(t.player.messages.stream().anyMatch(m -> m.getString().equals("bonice.boss.awakened")));
        class_2487 saved = new class_2487();
        // Saved now, with the boss active, for the reload at the end.
        villager.method_5652(saved);

        boolean breathed = false, ate = false;
        for (int i = 0; i < 400 && !(breathed && ate); i++) {
            // The player keeps up with the boss: one that ate a Blue Bonice is flung far by Air Speed.
            t.player.method_5808(villager.method_23317(), 64, villager.method_23321(), 0f, 0f);
            t.tick(1);
            // breathed and ate stay true once set, so each only has to happen on some tick within
            // the 400.
            breathed |= t.player.method_20802() > 0;
            ate |= flavours().contains(villager.method_6047().method_7909());
        }
        assertTrue(breathed && ate);
        // All carts stay within 6 blocks, checked as squared distance under 36.
        assertTrue(carts.stream().allMatch(c -> c.method_5858(villager) < 6 * 6));

        // Destroying a cart during the fight sends the cart_destroyed message.
        carts.get(0).method_5643(t.world.method_48963().method_48802(t.player), 1000);
        assertEquals("bonice.boss.cart_destroyed", lastMessage(t));

        class_1799 sword = new class_1799(class_1802.field_8802);
        sword.method_7978(t.world.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9110), 3);
        t.player.method_6122(class_1268.field_5808, sword);
        // The killing hit comes from the player holding a sword with field_9110 at level 3. The
        // reward is the total of field_8827 stacks within 30 blocks and must be between 5 and 9.
        villager.method_5643(t.world.method_48963().method_48802(t.player), 100000);
        int reward = t.world.method_8390(class_1542.class, villager.method_5829().method_1014(30),
                e -> e.method_6983().method_31574(class_1802.field_8827)).stream().mapToInt(e -> e.method_6983().method_7947()).sum();
        assertTrue(reward >= 5 && reward <= 9, "reward " + reward);
        assertTrue(t.player.bossBars.isEmpty());
        assertTrue(t.player.method_14236().method_12882(t.server.method_3851()
                .method_12896(class_2960.method_60654("bonice:bonice/ramirez_killed"))).method_740());

        BoniceVillagerEntity reloaded = ModEntities.BONICE_VILLAGER.method_5883(t.world);
        reloaded.method_5749(saved);
        // The reloaded villager must be added to the world and ticked once before its boss bar
        // comes back.
        t.world.method_8649(reloaded);
        t.tick(1);
        assertTrue(reloaded.getRamirezBoss().isBossActive() && reloaded.isBossTextured());
        assertTrue(reloaded.method_6118(class_1304.field_6169).method_31574(class_1802.field_8712));
        assertFalse(t.player.bossBars.isEmpty());
    }

    /**
     * The thirteen flavours in creative tab order; holding any of them in the main hand counts as
     * having eaten.
     */
    private static List<class_1792> flavours() {
        return List.of(ModItems.BONICE_WHITE, ModItems.BONICE_YELLOW, ModItems.BONICE_ORANGE, ModItems.BONICE_RED,
                ModItems.BONICE_GREEN, ModItems.BONICE_BLUE, ModItems.BONICE_CYAN, ModItems.BONICE_BROWN,
                ModItems.BONICE_LIGHTPINK, ModItems.BONICE_LIME, ModItems.BONICE_PURPLE, ModItems.BONICE_BRIGHTPINK,
                ModItems.BONICE_BLACK);
    }

    private static class_1914 offer(class_1792 dye, class_1792 result) {
        // One of the dye buys the result, with no second item and with 16, 2 and 0.05f as given.
        return new class_1914(new class_9306(dye, 1), Optional.empty(), new class_1799(result), 16, 2, 0.05f);
    }

    private static void rightClick(TestWorld t, BoniceVillagerEntity villager) {
        t.player.field_13987.method_12062(class_2824.method_34207(villager, false, class_1268.field_5808));
    }

    private static String lastMessage(TestWorld t) {
        // Throws on an empty list, so a message must have been sent first.
        List<class_2561> messages = t.player.messages;
        return messages.get(messages.size() - 1).getString();
    }
}
