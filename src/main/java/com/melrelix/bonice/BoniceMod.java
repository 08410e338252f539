/*
 * Initializes the mod. The static effect fields enter the effect registry when the class is first
 * loaded, which is before onInitialize runs. onInitialize then registers items, entities, screen
 * handlers, tick tasks and advancement listeners, plus two event hooks of its own. One hook makes
 * hostile mobs target the Bonice villager as they load. The other runs after every server tick and
 * removes flight from players whose Black Wind effect is gone. The effect holders are public, so
 * the flight hook and the advancements can test players for them.
 */
package com.melrelix.bonice;

import com.melrelix.bonice.advancement.BoniceAdvancements;
import com.melrelix.bonice.effect.AirSpeedEffect;
import com.melrelix.bonice.effect.BlackWindEffect;
import com.melrelix.bonice.effect.FireWalkEffect;
import com.melrelix.bonice.effect.FrostWalkEffect;
import com.melrelix.bonice.effect.NoFallEffect;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.item.DragonBreathTask;
import com.melrelix.bonice.item.ModItems;
import com.melrelix.bonice.item.WindGustTask;
import com.melrelix.bonice.mixin.MobEntityAccessor;
import com.melrelix.bonice.screen.ModScreenHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BoniceMod implements ModInitializer {
	public static final String MOD_ID = "bonice";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Efectos de caminar sobre bloques
	public static final class_6880<class_1291> FROST_WALK_EFFECT =
		class_2378.method_47985(class_7923.field_41174,
			id("frost_walk"), new FrostWalkEffect());

	public static final class_6880<class_1291> FIRE_WALK_EFFECT =
		class_2378.method_47985(class_7923.field_41174,
			id("fire_walk"), new FireWalkEffect());

	// Efecto NO-FALL
	public static final class_6880<class_1291> NO_FALL_EFFECT =
		class_2378.method_47985(class_7923.field_41174,
			id("no_fall"), new NoFallEffect());

	// Efecto de Black Bonice
	public static final class_6880<class_1291> BLACK_WIND_EFFECT =
		class_2378.method_47985(class_7923.field_41174,
			id("black_wind"), new BlackWindEffect());

	// Efecto de Blue Bonice
	public static final class_6880<class_1291> AIR_SPEED_EFFECT =
		class_2378.method_47985(class_7923.field_41174,
			id("air_speed"), new AirSpeedEffect());

	/**
	 * Builds an identifier in the mod's namespace; for example id("frost_walk") yields
	 * bonice:frost_walk, the name the Frost Walk effect is registered under.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	/**
	 * Each time a hostile entity loads into a server world, this adds a goal at priority 6 to its
	 * target selector that targets BoniceVillagerEntity, with the boolean passed as true.
	 */
	private static void registerHostileTargeting() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			if (entity instanceof class_1588 hostile) {
				// targetSelector no es publico, se usa el accessor
				((MobEntityAccessor) hostile).getTargetSelector().method_6277(6,
					new class_1400<>(hostile, BoniceVillagerEntity.class, true));
			}
		});
	}

	private static void registerFlightRevocation() {
		// Revocar el vuelo cuando Black Wind ya no esta activo (salvo creativo y espectador)
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Every online player is checked after each tick, so flight ends at most one tick
			// after Black Wind expires; per the comment, creative and spectator players keep their
			// flight.
			for (class_1657 p : server.method_3760().method_14571()) {
				if (!p.method_6059(BLACK_WIND_EFFECT) && p.method_31549().field_7478
					&& !p.method_7337() && !p.method_7325()) {
					// Both ability flags are reset before method_7355 runs; clearing only the
					// first would leave the second as it was.
					p.method_31549().field_7478 = false;
					p.method_31549().field_7479 = false;
					p.method_7355();
				}
			}
		});
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Bonice Mod cargandose - el carrito esta listo!");
		ModItems.register();
		ModEntities.register();
		ModScreenHandlers.register();
		registerHostileTargeting();
		DragonBreathTask.register();
		WindGustTask.register();
		FireWalkEffect.registerTick();
		FrostWalkEffect.registerTick();
		registerFlightRevocation();
		BoniceAdvancements.register();
	}
}
