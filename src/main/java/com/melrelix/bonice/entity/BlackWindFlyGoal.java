/*
 * Makes the villager fly at its living target while it has the BLACK_WIND_EFFECT, firing a wind
 * gust at a fixed interval. The goal's two checks (method_6264 and method_6266) are identical, so
 * it stops as soon as the effect ends or the target dies or is cleared. Each tick it cancels
 * pathing, sets velocity directly to close in or hold at a hover distance, turns the body along
 * its horizontal motion, and counts down the gust cooldown. method_6269 resets that cooldown, so
 * the first gust waits a full cycle, and method_6270 cuts horizontal speed.
 */
package com.melrelix.bonice.entity;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.item.WindGustTask;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

/**
 * Control de vuelo mientras "Viento Negro" está activo.
 */
public class BlackWindFlyGoal extends class_1352 {

	private static final double SPEED            = 1.2;
	private static final double HOVER_DIST       = 7.0;
	/**
	 * The hover distance doubles to 14 blocks while the villager's boss state reports active.
	 */
	private static final double HOVER_DIST_BOSS  = 14.0;
	/**
	 * A gust fires on the tick after the counter reaches 0, so gusts come every 16 ticks: 15 ticks
	 * of countdown plus the firing tick.
	 */
	private static final int    SHOOT_CD         = 15;

	private final BoniceVillagerEntity villager;
	private int shootCooldown = 0;

	public BlackWindFlyGoal(BoniceVillagerEntity villager) {
		this.villager = villager;
		// Claims movement and look control, so other goals that need them cannot run at the same
		// time.
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		return villager.method_6059(BoniceMod.BLACK_WIND_EFFECT)
				&& villager.method_5968() != null
				&& villager.method_5968().method_5805();
	}

	@Override
	public boolean method_6266() {
		return villager.method_6059(BoniceMod.BLACK_WIND_EFFECT)
				&& villager.method_5968() != null
				&& villager.method_5968().method_5805();
	}

	@Override
	public void method_6269() {
		shootCooldown = SHOOT_CD;
		// Clears any pending path so pathing does not fight the velocity that is set by hand.
		villager.method_5942().method_6340();
	}

	@Override
	public void method_6270() {
		// Frena el impulso horizontal al terminar el vuelo
		class_243 vel = villager.method_18798();
		villager.method_18800(vel.field_1352 * 0.3, vel.field_1351, vel.field_1350 * 0.3);
		// Flags the velocity as modified so the reduced motion is synced.
		villager.field_6037 = true;
	}

	@Override
	public void method_6268() {
		class_1309 target = villager.method_5968();
		if (target == null) return;

		// The path is cleared again every tick, so flight stays driven by velocity alone.
		villager.method_5942().method_6340();
		// Distance is measured between body midpoints (feet y plus half the height), not between
		// the two feet.
		class_243 myCenter = new class_243(villager.method_23317(), villager.method_23318() + villager.method_17682() * 0.5, villager.method_23321());
		class_243 tgtCenter = new class_243(target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321());
		class_243 toTarget = tgtCenter.method_1020(myCenter);
		double dist = toTarget.method_1033();

		villager.method_5988().method_6230(
				target.method_23317(), target.method_23320(), target.method_23321(), 180.0f, 180.0f);

		double hoverDist = villager.getRamirezBoss().isBossActive() ? HOVER_DIST_BOSS : HOVER_DIST;
		var vel = villager.method_18798();
		// Outside hover range, 0.096 is added each tick along the unit direction and builds up:
		// from rest, three ticks give 0.288. Inside the range, 70% of horizontal speed is kept
		// each tick (1.0, then 0.7, then 0.49), and vertical speed is left alone.
		if (dist > hoverDist) {
			class_243 push = toTarget.method_1029().method_1021(0.096);
			villager.method_18799(vel.method_1019(push));
		} else {
			villager.method_18800(
					vel.field_1352 * 0.7,
					vel.field_1351,
					vel.field_1350 * 0.7);
		}
		villager.field_6037 = true;

		class_243 v = villager.method_18798();
		if (v.method_37267() > 0.05) {
			// atan2(z, x) in degrees minus 90 turns the heading into a yaw; motion along +z gives
			// 90 − 90 = 0. The body turns 30% of the way each tick, and only when squared
			// horizontal speed exceeds 0.05.
			float wantedYaw = (float)(class_3532.method_15349(v.field_1350, v.field_1352) * (180.0 / Math.PI)) - 90.0f;
			villager.method_36456(class_3532.method_17821(0.3f, villager.method_36454(), wantedYaw));
		}

		if (shootCooldown > 0) {
			shootCooldown--;
		} else if (villager.method_37908() instanceof class_3218 sw) {
			villager.method_6104(class_1268.field_5808);
			villager.setBreathJaw(20);
			// Gust damage follows the villager's class_5134.field_23721 attribute, which
			// ModEntities sets to 3.0 by default.
			float damage = (float) villager.method_45325(
					class_5134.field_23721);
			WindGustTask.launch(sw, villager, damage);
			shootCooldown = SHOOT_CD;
		}
	}
}
