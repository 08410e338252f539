/*
 * Grants the mod's advancements from game events. register hooks two kill listeners, and other mod
 * code calls the public on... methods when a trade, pickup, magma placement, Pink eating, Dragon
 * Breath kill, cart count or named kill happens. Every path ends in grant, which looks the
 * advancement up by id and completes all its remaining criteria at once. Progress toward the
 * flavor goal and the Dragon Breath goal lives in static in-memory maps keyed by player UUID, so
 * it is not saved with the world.
 */
package com.melrelix.bonice.advancement;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.item.ModItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_167;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7260;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public class BoniceAdvancements {

	// UUID -> set de sabores comprados en esta sesion
	private static final Map<UUID, Set<class_1792>> BOUGHT_FLAVORS = new HashMap<>();

	// Control de kills consecutivos con Dragon Breath por jugador
	private static final Map<UUID, Integer> BREATH_KILLS = new HashMap<>();
	// Tick del servidor en que el jugador comio la Pink (para limitar la ventana de tiempo)
	private static final Map<UUID, Long> BREATH_EAT_TICK = new HashMap<>();

	public static void register() {
		// Villager mata al Warden
		ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed) -> {
			if (!(killed instanceof class_7260)) return;
			if (!(killer instanceof BoniceVillagerEntity)) return;
			for (class_3222 player : world.method_18456()) {
				// Only players within 64 blocks of the dead entity qualify, because the distance
				// value is compared with 64*64 = 4096.
				if (player.method_5858(killed) < 64 * 64)
					grant(player, "bonice:bonice/villager_kills_warden");
			}
		});

		// Wither muere con un jugador con Black Wind activo
		ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed) -> {
			if (!(killed instanceof class_1528)) return;
			// Only a direct player kill counts, and that player must have Black Wind active at the
			// moment of the kill.
			if (!(killer instanceof class_3222 player)) return;
			if (player.method_6059(BoniceMod.BLACK_WIND_EFFECT))
				grant(player, "bonice:bonice/wither_black_wind");
		});
	}

	public static void onVillagerTrade(class_3222 player, class_1792 boughtItem) {
		grant(player, "bonice:bonice/villager_met");

		// Registrar sabor y comprobar si tiene todos
		Set<class_1792> bought = BOUGHT_FLAVORS.computeIfAbsent(player.method_5667(), k -> new HashSet<>());
		// A set counts repeat purchases of one flavor only once, so the goal needs all 13 distinct
		// flavors; twelve different flavors bought many times still grant nothing until the
		// thirteenth arrives.
		bought.add(boughtItem);
		Set<class_1792> allFlavors = Set.of(
			ModItems.BONICE_WHITE, ModItems.BONICE_YELLOW, ModItems.BONICE_ORANGE,
			ModItems.BONICE_RED, ModItems.BONICE_GREEN, ModItems.BONICE_BLUE,
			ModItems.BONICE_CYAN, ModItems.BONICE_BROWN, ModItems.BONICE_LIGHTPINK,
			ModItems.BONICE_LIME, ModItems.BONICE_PURPLE, ModItems.BONICE_BRIGHTPINK,
			ModItems.BONICE_BLACK
		);
		if (bought.containsAll(allFlavors))
			grant(player, "bonice:bonice/all_flavors_bought");
	}

	public static void onMagmaPlaced(class_3218 world, class_1309 entity) {
		if (entity instanceof class_3222 sp)
			grant(sp, "bonice:bonice/lava_walker");
	}

	public static void onBreathKill(class_3218 world, class_3222 player) {
		long now = world.method_8510();
		// A player with no recorded eating tick gets -999, so now minus that exceeds 200 for any
		// non-negative world time and the kill is not counted.
		long eatTick = BREATH_EAT_TICK.getOrDefault(player.method_5667(), -999L);
		// Si pasaron mas de 200 ticks (10 seg) desde que comio la Pink, reiniciamos el contador
		if (now - eatTick > 200) {
			// Example: Pink eaten at tick 1000; a kill at tick 1200 counts (difference 200), while
			// a kill at tick 1201 clears the counter instead.
			BREATH_KILLS.remove(player.method_5667());
			return;
		}
		// merge starts an absent counter at 1 and otherwise adds 1, so after a reward clears the
		// entry the next kill inside the same window starts again from 1.
		int kills = BREATH_KILLS.merge(player.method_5667(), 1, Integer::sum);
		if (kills >= 20) {
			grant(player, "bonice:bonice/dragon_breath_20");
			BREATH_KILLS.remove(player.method_5667());
		}
	}

	public static void onPinkEaten(class_3218 world, class_3222 player) {
		BREATH_EAT_TICK.put(player.method_5667(), world.method_8510());
		// Eating resets the counter as well as the window, so all 20 kills must follow the latest
		// Pink.
		BREATH_KILLS.put(player.method_5667(), 0);
	}

	public static void onBonicePickedUp(class_3222 player, class_1792 result) {
		String flavor = flavorOf(result);
		if (flavor == null) return;
		// The id is built from the flavor name, so the yellow item grants
		// bonice:bonice/craft_yellow; items outside the 13 flavors return early.
		grant(player, "bonice:bonice/craft_" + flavor);
	}

	// ── Otros ─────────────────────────────────────────────────────────────────

	public static void onTwentyCarts(BoniceVillagerEntity villager) {
		// The cast requires the villager to be in a server world; players within 64 blocks
		// (squared distance under 4096) get the advancement.
		class_3218 world = (class_3218) villager.method_37908();
		for (class_3222 player : world.method_18456()) {
			if (player.method_5858(villager) < 64 * 64)
				grant(player, "bonice:bonice/twenty_carts");
		}
	}

	public static void onRamirezKilled(class_3222 player) {
		grant(player, "bonice:bonice/ramirez_killed");
	}

	// ── Helpers ───────────────────────────────────────────────────────────────

	private static String flavorOf(class_1792 item) {
		// Items are compared by identity against the registered instances, so only those exact 13
		// objects map to a name.
		if (item == ModItems.BONICE_WHITE)      return "white";
		if (item == ModItems.BONICE_YELLOW)     return "yellow";
		if (item == ModItems.BONICE_ORANGE)     return "orange";
		if (item == ModItems.BONICE_RED)        return "red";
		if (item == ModItems.BONICE_GREEN)      return "green";
		if (item == ModItems.BONICE_BLUE)       return "blue";
		if (item == ModItems.BONICE_CYAN)       return "cyan";
		if (item == ModItems.BONICE_BROWN)      return "brown";
		if (item == ModItems.BONICE_LIGHTPINK)  return "lightpink";
		if (item == ModItems.BONICE_LIME)       return "lime";
		if (item == ModItems.BONICE_PURPLE)     return "purple";
		if (item == ModItems.BONICE_BRIGHTPINK) return "brightpink";
		if (item == ModItems.BONICE_BLACK)      return "black";
		return null;
	}

	private static void grant(class_3222 player, String id) {
		MinecraftServer server = player.method_5682();
		if (server == null) return;
		class_8779 entry = server.method_3851().method_12896(class_2960.method_60654(id));
		if (entry == null) return;
		class_167 progress = player.method_14236().method_12882(entry);
		// Completed advancements are skipped, so repeated calls from the hooks have no further
		// effect.
		if (progress.method_740()) return;
		// Se conceden todos los criterios pendientes de una vez
		for (String criterion : progress.method_731())
			player.method_14236().method_12878(entry, criterion);
	}
}
