// The example start (not part of the mod's jar): does the host's part on the stand-ins. A server with one world
// and one player; the loader has called the mod's entrypoints; the player uses the villager and cart spawn eggs on
// the ground, the server ticks 200 times, and it prints what the mod did. As the client it then loads JEI's plugins,
// opens the cart and draws a frame of its screen, and renders each entity once, printing what was drawn. Last, the
// server shuts down.
package example;

import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.item.ModItems;

import mezz.jei.library.load.PluginLoader;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2824;
import net.minecraft.class_2885;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_238;
import net.minecraft.class_3929;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_5599;
import net.minecraft.class_5617;
import net.minecraft.class_836;
import net.minecraft.server.MinecraftServer;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Holds no state: main builds the server, world and player and drives every step, and the three
 * helpers act only on what main passes them.
 */
public class BoniceExample {
    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // Lays one block state over a 33 by 33 square at y 63, from -16 to 16 on both axes, so
        // that the eggs used on y 63 blocks below hit a solid block.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
        class_3222 player = new class_3222(server, world, "Steve");
        // Places the player at the centre of the origin block column, one block up at y 64, before
        // handing it to the server.
        player.method_5808(0.5, 64, 0.5, 0f, 0f);
        server.method_3760().method_14570(player);

        // The two eggs target floor blocks 3 apart on x, so the villager and the cart start close
        // together; useOn builds the hit on each block's top face.
        useOn(player, ModItems.BONICE_VILLAGER_SPAWN_EGG, new class_2338(3, 63, 3));
        useOn(player, ModItems.BONICE_CART_SPAWN_EGG, new class_2338(6, 63, 3));
        // Runs 200 ticks so that the spawned entities have time to act before anything is printed;
        // the lambda passed on each call always returns true.
        for (int i = 0; i < 200; i++) server.method_3748(() -> true);

        // One box, from -64 to 64 on x and z and from -64 to 128 on y, covers the whole floor with
        // room to spare; every query below searches it.
        class_238 all = new class_238(-64, -64, -64, 64, 128, 64);
        for (BoniceVillagerEntity villager : world.method_8390(BoniceVillagerEntity.class, all, v -> true)) {
            System.out.println("Villager: " + villager + ", health " + villager.method_6032() + "/" + villager.method_6063());
            // A cart counts as leashed to this villager only when method_60952 returns that same
            // object, because the check compares identity.
            for (BoniceCartEntity cart : world.method_8390(BoniceCartEntity.class, all, c -> c.method_60952() == villager))
                System.out.println("  leashed cart: " + cart);
            villager.method_8264().forEach(offer -> System.out.println("  offer: " + offer));
        }
        // Carts whose method_60952 is null are printed as free, so a cart held by anything other
        // than a listed villager appears in neither list.
        for (BoniceCartEntity cart : world.method_8390(BoniceCartEntity.class, all, c -> c.method_60952() == null))
            System.out.println("Free cart: " + cart);
        // The client part runs only in the client environment and takes the first cart in the box;
        // get(0) throws if the box holds no cart.
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) client(world.method_8390(BoniceCartEntity.class, all, c -> true).get(0), player);
        // Shutdown comes last, after any client work, because the client part still reads entities
        // from this world.
        server.method_3782();
    }

    private static void client(BoniceCartEntity cart, class_3222 player) {
        // Loading JEI's plugins first lets the click areas they registered be listed, each with
        // its screen class and recipe types.
        PluginLoader jei = PluginLoader.load();
        jei.getClickAreas().forEach(area -> System.out.println("JEI click area on " + area.screenClass().getSimpleName() + ": " + area.recipeTypes()));

        // Empties the main hand so that the interaction sent to the cart below is made with no
        // item held.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        player.field_13987.method_12062(class_2824.method_34207(cart, false, class_1268.field_5808));
        // Opens a screen for whatever handler the player's field_7512 holds after that
        // interaction, titled with the cart's method_5476 text.
        class_465<?> screen = class_3929.open(player.field_7512, player.method_31548(), cart.method_5476());
        // The screen is laid out for a 427 by 240 window before it is drawn.
        screen.init(427, 240);
        class_332 frame = new class_332();
        // Draws one frame with the mouse at 0,0 and a partial tick of 0; the context records its
        // fills and textures, and these are printed.
        screen.method_25394(frame, 0, 0, 0f);
        System.out.println("Cart screen " + screen.getClass().getSimpleName() + ": fills " + frame.fills + ", textures " + frame.textures);

        // One renderer context is built and reused for both entity types.
        class_5617.class_5618 context = new class_5617.class_5618(new class_5599());
        render(context, ModEntities.BONICE_CART, cart);
        // The villager comes from the cart's method_60952, so an unleashed cart passes null and
        // render returns early; a holder that is not a BoniceVillagerEntity would fail the cast.
        render(context, ModEntities.BONICE_VILLAGER, (BoniceVillagerEntity) cart.method_60952());
        // class_836.DRAWS is a static list, so its size counts every skull draw made during the
        // run.
        System.out.println("Skulls drawn: " + class_836.DRAWS.size());
    }

    private static <T extends class_1297> void render(class_5617.class_5618 context, class_1299<T> type, T entity) {
        if (entity == null) return;
        var renderer = EntityRendererRegistry.createRenderer(type, context);
        // Renders with the entity's method_36454 value, a partial tick of 1, a fresh matrix stack,
        // a buffer source that returns null for every layer and light 0xF000F0.
        renderer.render(entity, entity.method_36454(), 1f, new class_4587(), layer -> null, 0xF000F0);
        // The cast expects every renderer built here to be a GeoEntityRenderer; getLastRenderType
        // reports what this render just used.
        System.out.println("Rendered " + entity + " with " + renderer.getClass().getSimpleName() + ": "
                + ((GeoEntityRenderer<?>) renderer).getLastRenderType());
    }

    private static void useOn(class_3222 player, class_1792 item, class_2338 ground) {
        // Replaces whatever the main hand held with a fresh one-item stack of the egg.
        player.method_6122(class_1268.field_5808, new class_1799(item));
        // The hit point is the centre of the block's top: for ground 3,63,3 it is 3.5, 64, 3.5, on
        // face field_11036 of that block.
        class_3965 hit = new class_3965(new class_243(ground.method_10263() + 0.5, ground.method_10264() + 1, ground.method_10260() + 0.5), class_2350.field_11036, ground, false);
        // Sends the use packet for the main hand with that hit; the trailing 0 is passed on as it
        // stands.
        player.field_13987.method_12046(new class_2885(class_1268.field_5808, hit, 0));
    }
}
