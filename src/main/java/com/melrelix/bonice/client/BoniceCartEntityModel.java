/*
 * Drives the cart's GeckoLib model on the client. It picks the geometry, the animation and one of
 * two textures. On each setCustomAnimations call it moves five bones by hand from the entity's
 * motion and animation state. Wheel roll, body tilt, a spring-driven lid and a randomly paced
 * pinwheel keep their state between calls in static maps keyed by instanceId, so each call
 * advances the simulation one step. In animState 0 the body and lid follow movement; in other
 * states they freeze at the bone's current pose.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.entity.BoniceCartEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class BoniceCartEntityModel extends GeoModel<BoniceCartEntity> {

	// Constantes de simulacion
	private static final float WHEEL_FRICTION        = 0.92f;   // desaceleracion en aire
	private static final float PINWHEEL_MAX_SPEED    = 0.18f;  // velocidad normal
	private static final float PINWHEEL_LERP         = 0.012f; // velocidad de aceleracion
	/**
	 * LID_SPRING pulls the lid's velocity toward the target, LID_DAMPING scales that velocity
	 * every step, and LID_AMP is the largest lid swing in degrees.
	 */
	private static final float LID_SPRING            = 0.18f;
	private static final float LID_DAMPING           = 0.72f;
	private static final float LID_AMP               = 10.0f;

	// Estado por instancia (clave: instanceId) — compartidos entre todos los jugadores
	private static final Map<Long, float[]>  lidState      = new HashMap<>(); // [angle, velocity]
	private static final Map<Long, Float>     wheelAngleL    = new HashMap<>();
	private static final Map<Long, Float>     wheelAngleR    = new HashMap<>();
	private static final Map<Long, double[]>  lastPos        = new HashMap<>();
	private static final Map<Long, Float>     wheelVelocity  = new HashMap<>(); // velocidad angular con friccion
	private static final Map<Long, float[]>   pinwheelState  = new HashMap<>(); // [angle, speed, targetSpeed, pauseTimer]
	private static final Map<Long, float[]>   bodyTilt       = new HashMap<>(); // [rotX] tilt suavizado

	private static final Random pinwheelRng = new Random();

	@Override
	public class_2960 getModelResource(BoniceCartEntity animatable) {
		return class_2960.method_60655("bonice", "geo/bonice_cart.geo.json");
	}

	@Override
	public class_2960 getTextureResource(BoniceCartEntity animatable) {
		return animatable.isBossTextured()
			? class_2960.method_60655("bonice", "textures/entity/bonice_cart_boss.png")
			: class_2960.method_60655("bonice", "textures/entity/bonice_cart.png");
	}

	@Override
	public class_2960 getAnimationResource(BoniceCartEntity animatable) {
		return class_2960.method_60655("bonice", "animations/bonice_cart.animation.json");
	}

	@Override
	public void setCustomAnimations(BoniceCartEntity animatable, long instanceId,
	                                AnimationState<BoniceCartEntity> animationState) {
		BakedGeoModel model = getBakedModel(getModelResource(animatable));
		if (model == null) return;

		float yaw     = animatable.method_36454();
		float tickDelta = animationState.getPartialTick();
		int   animState = animatable.getAnimState();
		float limbAngle    = animatable.field_42108.method_48569();
		float limbDistance = animatable.field_42108.method_48566();

		GeoBone wheelL      = model.getBone("wheel_l").orElse(null);
		GeoBone wheelR      = model.getBone("wheel_r").orElse(null);
		GeoBone cartBody    = model.getBone("cart_body").orElse(null);
		GeoBone lid         = model.getBone("lid").orElse(null);
		GeoBone rotationwheel = model.getBone("rotationwheel").orElse(null);

		// ── Movimiento real via rastreo de posicion ──────────────────────────
		double curX = class_3532.method_16436(tickDelta, animatable.field_6038, animatable.method_23317());
		double curZ = class_3532.method_16436(tickDelta, animatable.field_5989, animatable.method_23321());
		// On the first call the current position stands in for the last one, so dx and dz start at
		// zero instead of jumping from the origin.
		double[] last = lastPos.getOrDefault(instanceId, new double[]{curX, curZ});
		double dx = curX - last[0];
		double dz = curZ - last[1];
		lastPos.put(instanceId, new double[]{curX, curZ});

		// ── Rueda de carrito de compras — velocidad con friccion ─────────────
		// WHEEL_RADIUS en bloques
		final float WHEEL_RADIUS = 0.125f;

		float wheelVel = wheelVelocity.getOrDefault(instanceId, 0f);
		if (animatable.method_24828()) {
			// En suelo: calcular velocidad directa, con signo por producto punto
			float dist = (float) Math.sqrt(dx * dx + dz * dz);
			float yawRad = (float) Math.toRadians(yaw);
			float frontX = -(float) Math.sin(yawRad);
			float frontZ = -(float) Math.cos(yawRad);
			float dot = (float)(dx * frontX + dz * frontZ);
			float sign = dot >= 0 ? 1f : -1f;
			// Rolling without slipping turns distance into radians: 0.05 blocks in one call over
			// the 0.125 radius adds 0.4 rad. The sign comes from the dot product with (-sin yaw,
			// -cos yaw), so moving backward spins the wheels the other way.
			wheelVel = sign * dist / WHEEL_RADIUS;
		} else {
			// En aire: aplicar friccion rotacional
			wheelVel *= WHEEL_FRICTION;
		}
		// In the air the stored speed instead decays by 8% per call (0.4, 0.368, 0.339), so the
		// wheels spin down rather than stopping at once.
		wheelVelocity.put(instanceId, wheelVel);

		// Acumular angulo de ruedas
		float angleL = wheelAngleL.getOrDefault(instanceId, 0f) + wheelVel;
		float angleR = wheelAngleR.getOrDefault(instanceId, 0f) + wheelVel;
		wheelAngleL.put(instanceId, angleL);
		wheelAngleR.put(instanceId, angleR);

		// ── Cuerpo del carrito ───────────────────────────────────────────────
		if (cartBody != null) {
			if (animState == 0) { // stop
				// Cabeceo al acelerar
				float targetTilt = (float) Math.toRadians(-limbDistance * 16f);
				// computeIfAbsent seeds the tilt from the bone's current rotation, so the first
				// eased step starts where the model already is.
				float[] body = bodyTilt.computeIfAbsent(instanceId, k -> new float[]{cartBody.getRotX()});
				// Each call closes 20% of the gap to a target of -16 degrees per unit of
				// limbDistance; at limbDistance 0.5 the target is -8 degrees, and a body at 0
				// moves to -1.6 degrees.
				body[0] += (targetTilt - body[0]) * 0.20f;
				cartBody.setRotX(body[0]);
			} else { // dance / sad — quieto
				float[] body = bodyTilt.computeIfAbsent(instanceId, k -> new float[]{cartBody.getRotX()});
				// Copying the bone's rotation during other states lets the easing in state 0
				// resume from that pose without a snap.
				body[0] = cartBody.getRotX(); // mantener la posición actual
			}
		}

		// ── Ruedas ───────────────────────────────────────────────────────────
		if (wheelL != null) wheelL.setRotX(angleL);
		if (wheelR != null) wheelR.setRotX(angleR);

		// ── Tapa con resorte ─────────────────────────────────────────────────
		if (lid != null) {
			if (animState == 0) {
				float[] lidSt = lidState.computeIfAbsent(instanceId, k -> new float[]{0f, 0f});
				// The target swings between 0 and -10 degrees twice per limbAngle cycle and
				// reaches full size once limbDistance is 0.5; below 0.01 the lid is pulled shut.
				float target = (limbDistance > 0.01f)
					? -(float) Math.abs(Math.sin(limbAngle * 2f)) * LID_AMP * Math.min(limbDistance * 2f, 1f)
					: 0f;
				lidSt[1] += (target - lidSt[0]) * LID_SPRING;
				lidSt[1] *= LID_DAMPING;
				// Damped spring step: from rest with target -10, velocity becomes -1.8, then
				// -1.296 after damping, and the angle moves to -1.296 degrees.
				lidSt[0] += lidSt[1];
				// Snapping to exactly zero once the lid is at rest stops the spring from drifting
				// by tiny amounts.
				if (target == 0f && Math.abs(lidSt[0]) < 0.01f && Math.abs(lidSt[1]) < 0.01f) {
					lidSt[0] = 0f; lidSt[1] = 0f;
				}
				lid.setRotX((float) Math.toRadians(lidSt[0]));
			} else { // dance / sad — quieto, mantener posición actual
				float[] lidSt = lidState.computeIfAbsent(instanceId, k -> new float[]{0f, 0f});
				lidSt[0] = (float) Math.toDegrees(lid.getRotX());
				lidSt[1] = 0f;
			}
		}

		// ── Rueda de carnival — velocidad aleatoria con pausas ──────────────
		if (rotationwheel != null) {
			float[] pw = pinwheelState.computeIfAbsent(instanceId, k -> new float[]{0f, 0f, 0f, 0f});
			// [0]=angle [1]=speed [2]=targetSpeed [3]=pauseTimer

			pw[3] -= 1f;
			if (pw[3] <= 0f) {
				// A new phase lasts 40 to 240 calls. pauseTimer starts at 0, so the first call
				// picks one at once, and one phase in four aims at a stop.
				pw[3] = 40f + pinwheelRng.nextFloat() * 200f;
				if (pinwheelRng.nextFloat() < 0.25f) {
					pw[2] = 0f;
				} else {
					// Speeds range from 0.02 to 1.0 times 0.18, that is 0.0036 to 0.18 per call,
					// and are negated so the wheel turns one way only.
					float speed = (0.02f + pinwheelRng.nextFloat() * 0.98f) * PINWHEEL_MAX_SPEED;
					if (animState == 3) { // dance — mas rapido
						speed *= 2.5f;
					}
					pw[2] = -speed;
				}
			}
			float targetSpeed = pw[2];
			if (animState == 4) { // sad — velocidad fija
				// The sad state overrides any chosen target with a fixed -0.72 while the random
				// timer keeps running.
				targetSpeed = -0.72f;
			}
			// acelera/desacelera suavemente hacia la velocidad objetivo
			pw[1] += (targetSpeed - pw[1]) * PINWHEEL_LERP;
			// Speed moves 1.2% of the way to the target each call, so from rest toward -0.18 the
			// first step is -0.00216.
			pw[0] += pw[1];
			rotationwheel.setRotZ(pw[0]);
		}
	}
}
