package com.melrelix.bonice.entity;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.advancement.BoniceAdvancements;
import com.melrelix.bonice.item.DragonBreathTask;
import com.melrelix.bonice.item.ModItems;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5250;

/**
 * Manages the Bonice Ramirez boss fight lifecycle:
 *
 *  1. Summoning animation   — spiralling particles + sounds before boss spawns
 *  2. Boss fight            — boss bar, permanent effects, boss texture
 *  3. Orbit mechanics       — carts orbit around Ramirez like a shield
 *  4. Breath attack         — Ramirez launches dragon breath at up to 3 nearby targets
 *  5. Eating boss bonice    — periodically triggers the villager's boss eat
 *  6. Death sequence        — removes the boss bar and grants the kill advancement nearby
 */
public class RamirezBossManager {

    // ── Constants ──────────────────────────────────────────────────────────────

    /**
     * Stores active boss bars by villager UUID so they survive manager re-instantiation.
     */
    private static final Map<UUID, class_3213> ACTIVE_BARS = new ConcurrentHashMap<>();


    /** Boss name display — obfuscated, bold, coloured */
    private static final class_2561 BOSS_NAME = buildBossName();
    private static class_2561 buildBossName() {
        return class_2561.method_43470("§k§lBonice King§r").method_27661()
            .method_10862(class_2583.field_24360.method_36141(true).method_10982(true)
                .method_10977(class_124.field_1079));
    }

    /** Boss bar title: empty coloured prefix followed by the obfuscated name */
    public static class_2561 buildName() {
        class_5250 prefix = class_2561.method_43470("").method_27692(class_124.field_1079);
        class_5250 obf = class_2561.method_43470("Bonice King")
            .method_10862(class_2583.field_24360.method_36141(true).method_10982(true)
                .method_10977(class_124.field_1079));
        return prefix.method_10852(obf);
    }

    /** Total boss summoning animation ticks before the boss fully appears (4 s) */
    private static final int SUMMON_DURATION = 80;

    /** Ticks between Ramirez's bonice breaths (7 seconds) */
    private static final int BREATH_COOLDOWN_BASE = 140;

    /** Orbit shield constants */
    private static final double ORBIT_RADIUS     = 3.5;   // blocks from Ramirez centre
    /**
     * A full revolution takes 2π/0.04 ≈ 157 ticks, about 7.9 s.
     */
    private static final double ORBIT_SPEED      = 0.04;  // radians/tick
    private static final double ORBIT_HEIGHT     = -1.0;  // below Ramirez's feet
    /**
     * Velocity is set to 18% of the remaining gap each tick. A cart 2 blocks off moves 0.36
     * blocks/tick and slows as it closes in.
     */
    private static final double ORBIT_STEERING   = 0.18;  // steering factor toward the orbit slot

    // ── State ──────────────────────────────────────────────────────────────────

    private final BoniceVillagerEntity villager;
    private class_3213 bossBar;

    private boolean summoning    = false;
    private int     summonTick   = 0;

    private boolean bossActive = false;
    private int     breathCooldown    = 0;
    private int     eatBossBoniceCooldown = 0;

    /** Charging state for Ramirez's breath — plays rumble + snarl then fires */
    private int     breathChargeTick  = 0;
    private boolean chargingBreath    = false;
    private static final int BREATH_CHARGE_TICKS = 40; // 2 s charge before shooting

    /** Orbit angles for BoniceCartEntity shield */
    private double orbitAngle = 0;

    /** Base max health stored at activation */
    private double baseMaxHealth = 0;

    // ── Constructor ────────────────────────────────────────────────────────────

    public RamirezBossManager(BoniceVillagerEntity villager) {
        this.villager = villager;
    }

    // ── Queries ────────────────────────────────────────────────────────────────

    public boolean isSummoning()  { return summoning; }
    public boolean isBossActive() { return bossActive; }

    /**
     * Restores runtime state (head item, effects, boss-bar, cooldowns) after a
     * reload without re-playing the summon animation.
     */
    public void reactivateAfterReload() {
        // Any earlier reactivation or activateBoss on this manager makes this a no-op, so the
        // effects, bar and cooldowns are set up only once.
        if (bossActive) return; // already set up (e.g. duplicate call)

        bossActive = true;
        class_3218 world = (class_3218) villager.method_37908();

        // Restore effects in case they were lost (shouldn't be, they persist on the entity, but be safe)
        if (!villager.method_6059(BoniceMod.BLACK_WIND_EFFECT)) {
            // Integer.MAX_VALUE ticks is over three years at 20 ticks/s, so the effect is
            // permanent in practice. It is still added only when absent.
            villager.method_6092(new class_1293(
                BoniceMod.BLACK_WIND_EFFECT, Integer.MAX_VALUE, 0, false, false, false));
        }
        if (!villager.method_6059(class_1294.field_5910)) {
            villager.method_6092(new class_1293(
                class_1294.field_5910, Integer.MAX_VALUE, 1, false, false, false));
        }

        // Re-register boss bar
        class_3213 existing = ACTIVE_BARS.get(villager.method_5667());
        // Reusing the bar kept in ACTIVE_BARS keeps the players already on it. A new bar is
        // registered only when no entry survived.
        if (existing != null) {
            bossBar = existing;
        } else {
            bossBar = new class_3213(buildName(), class_1259.class_1260.field_5784, class_1259.class_1261.field_5791);
            ACTIVE_BARS.put(villager.method_5667(), bossBar);
        }
        // Health fraction clamped to 0–1; for example, 45 of 180 health shows 0.25.
        bossBar.method_5408(Math.max(0f, Math.min(1f, villager.method_6032() / villager.method_6063())));
        // Every player in the world is added here, whatever their distance. The contains check
        // keeps a player from being added twice.
        for (class_3222 player : world.method_18456()) {
            if (!bossBar.method_14092().contains(player)) bossBar.method_14088(player);
        }

        // Re-apply head item and restore cooldowns
        villager.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8712));
        breathCooldown        = BREATH_COOLDOWN_BASE;
        // The first eat comes after 100 plus a random roll under 200 ticks, about 5 to 15 s. The
        // breath waits the full base cooldown.
        eatBossBoniceCooldown = 100 + villager.method_59922().method_43048(200);
    }

    // ── Activation ─────────────────────────────────────────────────────────────

    /**
     * Called when the conditions are met to start boss activation.
     * Runs the summoning animation before the boss actually appears.
     */
    public void startSummoning() {
        // Ignored while a summon is running or the boss is already up, so repeated triggers cannot
        // restart the animation.
        if (summoning || bossActive) return;
        summoning  = true;
        summonTick = 0;

        class_3218 world = (class_3218) villager.method_37908();

        // Immediate ominous cue
        world.method_43128(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
            class_3417.field_14671, class_3419.field_15251, 2f, 0.5f);

        // Notify all players in the world
        for (class_3222 player : world.method_18456()) {
            player.method_7353(
                class_2561.method_43471("bonice.boss.summoning"), false);
        }
    }

    /**
     * Called every tick while summoning is in progress.
     * Spawns particle spirals and plays sounds until the boss is ready.
     *
     * @return true when the summon animation has finished and the boss should activate
     */
    public boolean tickSummoning() {
        if (!summoning) return false;
        summonTick++;

        class_3218 world = (class_3218) villager.method_37908();
        class_243 pos = villager.method_19538();

        // Particle spiral — rises as countdown progresses
        double progress = (double) summonTick / SUMMON_DURATION;
        // progress runs from 1/80 to 1 and lifts the spiral 3 blocks. At 0.25 rad/tick it turns
        // once about every 25 ticks. The radius swings between 1.5 and 2.5 blocks with a period of
        // about 63 ticks.
        double angle    = summonTick * 0.25;
        double radius   = 2.0 + Math.sin(summonTick * 0.1) * 0.5;
        double px       = pos.field_1352 + Math.cos(angle) * radius;
        double pz       = pos.field_1350 + Math.sin(angle) * radius;
        double py       = pos.field_1351 + progress * 3.0;

        world.method_14199(class_2398.field_11216,
            px, py, pz, 4, 0.1, 0.1, 0.1, 0.02);
        world.method_14199(class_2398.field_23114,
            pos.field_1352, pos.field_1351 + 1, pos.field_1350, 2, 0.4, 0.5, 0.4, 0.02);
        world.method_14199(class_2398.field_11237,
            pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 3, 0.3, 0.2, 0.3, 0.01);

        // Sounds at 25 %, 50 %, 75 % progress
        if (summonTick == 20 || summonTick == 40 || summonTick == 60) {
            world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_14865, class_3419.field_15251, 2f, 0.8f);
            // Single burst particle
            world.method_14199(class_2398.field_17909,
                pos.field_1352, pos.field_1351 + 1, pos.field_1350, 1, 0f, 0f, 0f, 0f);
        }

        // At tick 40 this sound plays on top of the one above.
        if (summonTick == 40) {
            world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_14792, class_3419.field_15251, 1.5f, 0.7f);
        }

        // summoning is cleared before activateBoss, so later calls return false and true is
        // returned on exactly one tick.
        if (summonTick >= SUMMON_DURATION) {
            summoning = false;
            activateBoss();
            return true;
        }
        return false;
    }

    private void activateBoss() {
        bossActive = true;
        class_3218 world = (class_3218) villager.method_37908();

        // ── Black-wind effect ──────────────────────────────────────────────────
        villager.method_6092(new class_1293(
            BoniceMod.BLACK_WIND_EFFECT, Integer.MAX_VALUE, 0, false, false, false));
        // Second permanent effect (amplifier 1)
        villager.method_6092(new class_1293(
            class_1294.field_5910, Integer.MAX_VALUE, 1, false, false, false));

        // ── Boss bar ───────────────────────────────────────────────────────────
        baseMaxHealth = villager.method_6063();
        // Clear any previous bar for this villager before creating a new one.
        class_3213 existing = ACTIVE_BARS.get(villager.method_5667());
        // Ending the old bar before replacing the map entry leaves at most one registered bar per
        // villager. The identity check keeps the same bar from being ended twice.
        if (existing != null) existing.method_14094();
        if (bossBar != null && bossBar != existing) bossBar.method_14094();
        bossBar = new class_3213(buildName(), class_1259.class_1260.field_5784, class_1259.class_1261.field_5791);
        // Starts full; updateBossBar takes over from the first tickBoss.
        bossBar.method_5408(1.0f);
        ACTIVE_BARS.put(villager.method_5667(), bossBar);
        for (class_3222 player : world.method_18456()) {
            bossBar.method_14088(player);
        }

        // ── Visual ────────────────────────────────────────────────────────────
        // Boss head item
        villager.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8712));

        // ── Broadcast messages ────────────────────────────────────────────────
        for (class_3222 player : world.method_18456()) {
            player.method_7353(
                class_2561.method_43471("bonice.boss.awakened"), false);
            player.method_7353(
                class_2561.method_43471("bonice.boss.destroy_carts"), false);
        }

        // ── Activation fanfare ────────────────────────────────────────────────
        world.method_43128(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
            class_3417.field_15024, class_3419.field_15251, 3f, 0.6f);

        // ── Render ────────────────────────────────────────────────────────────
        villager.setBossTextured(true);
        for (BoniceCartEntity cart : villager.getPublicLeashedCarts())
            cart.setBossTextured(true);

        // ── Orbit carts around Ramirez ────────────────────────────────────────
        initOrbitingCarts();

        // ── Target nearest player and begin breath cycle ──────────────────────
        world.method_18456().stream()
            .min(Comparator.comparingDouble(p -> p.method_5858(villager)))
            .ifPresent(villager::method_5980);

        // The first breath waits exactly the base 140 ticks (7 s); later ones add a random roll
        // under 60 ticks.
        breathCooldown        = BREATH_COOLDOWN_BASE;
        eatBossBoniceCooldown = 100 + villager.method_59922().method_43048(200);
    }

    private void initOrbitingCarts() {
        List<BoniceCartEntity> carts = villager.getPublicLeashedCarts();
        for (BoniceCartEntity cart : carts) {
            // Only health is set here — tickOrbitingCarts() handles positioning
            class_1324 attr = cart.method_5996(class_5134.field_23716);
            if (attr != null) {
                // The maximum is raised before health is set so that 150 is not capped by the
                // cart's previous maximum. Carts without the attribute keep their health.
                attr.method_6192(150.0);
                cart.method_6033(150f);
            }
        }
    }

    // ── Per-tick update ───────────────────────────────────────────────────────

    public void tickBoss() {
        // Does nothing until activateBoss or reactivateAfterReload has run. From then on bossBar
        // must be set, because the player loop below uses it without a null check.
        if (!bossActive) return;
        class_3218 world = (class_3218) villager.method_37908();

        // Keep black-wind effect alive
        if (!villager.method_6059(BoniceMod.BLACK_WIND_EFFECT)) {
            villager.method_6092(new class_1293(
                BoniceMod.BLACK_WIND_EFFECT, Integer.MAX_VALUE, 0, false, false, false));
        }

        // ── Boss bar ──────────────────────────────────────────────────────────
        updateBossBar();
        // Re-add any player that joined near us
        for (class_3222 player : world.method_18456()) {
            // Players are only added here. One who moves past 150 blocks (squared distance against
            // 150*150) stays on the bar until removePlayerFromBar.
            if (!bossBar.method_14092().contains(player)
                    && player.method_5858(villager) < 150 * 150) {
                bossBar.method_14088(player);
            }
        }

        // ── Orbiting carts ────────────────────────────────────────────────────
        tickOrbitingCarts();

        // ── Ambient effects ───────────────────────────────────────────────────
        if (villager.field_6012 % 10 == 0) {
            // Runs every 10 ticks of the villager's age, which is twice a second.
            world.method_14199(class_2398.field_11216,
                villager.method_23317(), villager.method_23318() + 1.5, villager.method_23321(),
                2, 0.3, 0.3, 0.3, 0.01);
        }

        // ── Bonice breath attack ──────────────────────────────────────────────
        tickBossBreath();

        // ── Eat boss bonice ───────────────────────────────────────────────────
        tickBossEating();
    }

    private void updateBossBar() {
        if (bossBar == null) return;
        float percent = Math.max(0f, Math.min(1f, villager.method_6032() / villager.method_6063()));
        bossBar.method_5408(percent);
    }

    /**
     * Orbit BoniceCartEntities around Ramirez like a protection shield.
     * All carts are arranged in a flat circle, each offset by 2π/n radians.
     * Carts are steered toward their orbit slot via velocity so they glide
     * naturally and drift back after being pushed off the ideal position.
     */
    private void tickOrbitingCarts() {
        // The angle advances even with no carts, so the ring's phase does not pause while the list
        // is empty.
        orbitAngle += ORBIT_SPEED;
        List<BoniceCartEntity> carts = villager.getPublicLeashedCarts();
        if (carts.isEmpty()) return;

        int n = carts.size();
        for (int i = 0; i < n; i++) {
            BoniceCartEntity cart = carts.get(i);
            // Slots are spaced by list index; for example, 4 carts sit 90° apart. When the list
            // shrinks, n changes and the remaining carts steer to new slots.
            double offset = orbitAngle + (2 * Math.PI * i / n);

            // Target orbit position — slightly below Ramirez
            double targetX = villager.method_23317() + Math.cos(offset) * ORBIT_RADIUS;
            double targetZ = villager.method_23321() + Math.sin(offset) * ORBIT_RADIUS;
            // ORBIT_HEIGHT puts the ring 1 block below the villager's feet.
            double targetY = villager.method_23318() + ORBIT_HEIGHT;

            // Direction to target from current position
            class_243 cartPos = cart.method_19538();
            double dx = targetX - cartPos.field_1352;
            double dy = targetY - cartPos.field_1351;
            double dz = targetZ - cartPos.field_1350;

            // Gently steer toward orbit position
            cart.method_18800(dx * ORBIT_STEERING, dy * ORBIT_STEERING, dz * ORBIT_STEERING);

            // Sync velocity and reset fall distance
            cart.field_6037 = true;
            cart.field_6017  = 0f;
        }
    }

    // ── Bonice breath — regular attack ────────────────────────────────────────

    private void tickBossBreath() {
        // No charging happens while the cooldown runs. After the first volley a cycle is 140 to
        // 199 cooldown ticks plus 40 charge ticks, which is 180 to 239 ticks.
        if (breathCooldown > 0) { breathCooldown--; return; }
        class_3218 world = (class_3218) villager.method_37908();

        // Start charging up if not already
        if (!chargingBreath) {
            chargingBreath  = true;
            breathChargeTick = 0;
            // Rumble warning sound
            world.method_43128(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
                class_3417.field_14550, class_3419.field_15251, 1.5f, 1.2f);
        }

        breathChargeTick++;

        // ── Charging particles spiralling around Ramirez ─────────────────────
        double chargeAngle = breathChargeTick * 0.3;
        // The ring widens 0.02 blocks per tick, from 1.52 at the first tick to 2.3 at tick 40, and
        // turns 0.3 rad per tick.
        double cr = 1.5 + breathChargeTick * 0.02;
        double cx = villager.method_23317() + Math.cos(chargeAngle) * cr;
        double cz = villager.method_23321() + Math.sin(chargeAngle) * cr;
        world.method_14199(class_2398.field_11216,
            cx, villager.method_23318() + 1.5, cz, 5, 0.1, 0.1, 0.1, 0.03);

        // The cooldown is reset even when launchBossBreath found no target, so an empty volley
        // still costs a full cycle.
        if (breathChargeTick >= BREATH_CHARGE_TICKS) {
            chargingBreath = false;
            launchBossBreath(world);
            breathCooldown = BREATH_COOLDOWN_BASE + villager.method_59922().method_43048(60);
        }
    }

    /**
     * Candidates are living entities within the villager's box grown by 32 blocks, excluding this
     * villager, every BoniceCartEntity and every BoniceVillagerEntity. Players are included.
     */
    private void launchBossBreath(class_3218 world) {
        // Target up to 3 nearby living entities, shoot one DragonBreathTask per target.
        List<class_1309> allTargets = world.method_8390(
            class_1309.class,
            villager.method_5829().method_1014(32),
            e -> e.method_5805() && e != villager
                && !(e instanceof BoniceCartEntity)
                && !(e instanceof BoniceVillagerEntity)
        );
        // With no targets there are no sounds, no jaw and no breath.
        if (allTargets.isEmpty()) return;

        // Pick up to 3 random distinct targets.
        Collections.shuffle(allTargets, new Random(villager.method_59922().method_43055()));
        // The shuffle is seeded with a value drawn from the villager's random. Taking the first
        // count entries gives distinct targets, at most 3.
        int count = Math.min(3, allTargets.size());

        world.method_43128(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
            class_3417.field_14671, class_3419.field_15251, 3f, 0.6f);
        world.method_43128(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
            class_3417.field_14934, class_3419.field_15251, 2f, 0.7f);

        // Open the jaw for the attack.
        villager.setBreathJaw(20 * 3);

        // One DragonBreathTask per chosen target, all scheduled on the same tick, while the jaw
        // stays open 60 ticks (3 s).
        for (int i = 0; i < count; i++) {
            class_1309 target = allTargets.get(i);
            DragonBreathTask.schedule(world,
                villager.method_33571(),
                target,
                20, 15, null, villager);
        }
    }

    // ── Eat boss bonice ───────────────────────────────────────────────────────

    private void tickBossEating() {
        // After the first eat, later ones come every 200 plus a roll under 400 ticks, about 10 to
        // 30 s.
        if (eatBossBoniceCooldown > 0) { eatBossBoniceCooldown--; return; }
        villager.triggerBossEat();
        eatBossBoniceCooldown = 200 + villager.method_59922().method_43048(400);
    }



    // ── Boss cart death hook ───────────────────────────────────────────────────

    /**
     * Triggers visual/audio feedback when one of the boss carts dies.
     */
    public void onCartDied() {
        // Cart deaths before activation or after onBossDied give no feedback.
        if (!bossActive) return;
        class_3218 world = (class_3218) villager.method_37908();

        // Flash to signal damage
        world.method_14199(class_2398.field_11221,
            villager.method_23317(), villager.method_23318() + 1, villager.method_23321(), 1, 0, 0, 0, 0);
        world.method_60511(null, villager.method_23317(), villager.method_23318(), villager.method_23321(),
            class_3417.field_15152, class_3419.field_15251, 1.5f, 1.0f);

        // Notify nearby players
        for (class_3222 player : world.method_18456()) {
            // 100*100 against squared distance is a 100-block radius, narrower than the 150-block
            // bar radius.
            if (player.method_5858(villager) < 100 * 100) {
                player.method_7353(
                    class_2561.method_43471("bonice.boss.cart_destroyed"), true);
            }
        }

        // The bar follows the villager's health, not the cart count; this call only refreshes it
        // early.
        updateBossBar();
    }

    // ── Death sequence ─────────────────────────────────────────────────────────

    public void onBossDied() {
        // Tear down the boss bar and its registry entry
        if (bossBar != null) {
            // The bar is torn down and its map entry removed, so nothing stays registered for this
            // UUID.
            bossBar.method_14094();
            bossBar = null;
        }
        ACTIVE_BARS.remove(villager.method_5667());
        bossActive = false;
        villager.setBossTextured(false);

        // Grant the advancement to all players within 128 blocks
        class_3218 worldForAdv = (class_3218) villager.method_37908();
        // There is no bossActive guard, so every call grants the advancement to players within 128
        // blocks (squared distance against 128*128).
        for (class_3222 killer : worldForAdv.method_18456()) {
            if (killer.method_5858(villager) < 128 * 128) {
                BoniceAdvancements.onRamirezKilled(killer);
            }
        }
    }

    /**
     * Drops the reference to the boss bar without touching ACTIVE_BARS
     * or the bar's players.
     */
    public void clearBarOnly() {
        // ACTIVE_BARS keeps the entry, so reactivateAfterReload will find and reuse this bar.
        bossBar = null;
    }

    /**
     * Adds a player to the boss bar while the boss is active.
     */
    public void addPlayerToBar(class_3222 player) {
        // Ignored before activation and after death, while removal below works in any state.
        if (bossBar != null && bossActive) {
            bossBar.method_14088(player);
        }
    }

    /**
     * Removes a player from the boss bar.
     */
    public void removePlayerFromBar(class_3222 player) {
        if (bossBar != null) {
            bossBar.method_14089(player);
        }
    }

    // ── Utility ────────────────────────────────────────────────────────────────

    /**
     * Check if the trade offers include both a BONICE_BLACK and a
     * BONICE_LIGHTPINK result.
     */
    public static boolean hasRequiredTrades(class_1916 offers) {
        // Both items must appear among the results. Duplicates count once, and an empty list gives
        // false.
        boolean hasBlack     = false;
        boolean hasLightPink = false;
        for (class_1914 offer : offers) {
            class_1792 result = offer.method_8250().method_7909();
            if (result == ModItems.BONICE_BLACK)     hasBlack     = true;
            if (result == ModItems.BONICE_LIGHTPINK) hasLightPink = true;
        }
        return hasBlack && hasLightPink;
    }
}
