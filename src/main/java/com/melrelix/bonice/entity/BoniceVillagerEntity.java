/*
 * Defines a trader mob that tows carts, fights, eats food from its offers, flies under
 * BLACK_WIND_EFFECT and hosts a boss phase run by RamirezBossManager. The per-tick override
 * method_5773 drives almost everything, and skips its logic when the world's method_8608 is true.
 * It resolves delayed attacks, ticks the boss manager, ends combat when the target is gone, steers
 * flight for itself and its carts, grabs nearby carts, toggles the torch, runs the jaw and eating
 * deadlines and rescales stats by cart count. Carts count as leashed when a world search finds a
 * BoniceCartEntity whose holder id equals this entity's id. Jaw, torch and boss texture reach
 * rendering through synced data entries, and animations through GeckoLib controllers.
 */
package com.melrelix.bonice.entity;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.advancement.BoniceAdvancements;
import com.melrelix.bonice.item.BlackBoniceItem;
import com.melrelix.bonice.item.BrightPinkBoniceItem;
import com.melrelix.bonice.item.CyanBoniceItem;
import com.melrelix.bonice.item.LimeBoniceItem;
import com.melrelix.bonice.item.ModItems;
import com.melrelix.bonice.item.OrangeBoniceItem;
import com.melrelix.bonice.item.PinkBoniceItem;
import com.melrelix.bonice.item.PurpleBoniceItem;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1412;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3989;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BoniceVillagerEntity extends class_3989 implements GeoEntity {


    /**
     * GeckoLib keeps this instance's animation state here, and getAnimatableInstanceCache hands it
     * out.
     */
    private final AnimatableInstanceCache geoCache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * WALK, IDLE and TORCH loop and are picked by controller predicates. COMBAT and EAT play once,
     * and only when triggerAnim names them.
     */
    private static final RawAnimation WALK   = RawAnimation.begin().thenLoop("animation.walk");
    private static final RawAnimation IDLE   = RawAnimation.begin().thenLoop("animation.idle");
    private static final RawAnimation COMBAT = RawAnimation.begin().thenPlay("animation.combat");
    private static final RawAnimation EAT    = RawAnimation.begin().thenPlay("animation.eat");
    private static final RawAnimation TORCH  = RawAnimation.begin().thenLoop("animation.torch");

    /**
     * Owns the boss phase. This entity forwards reload, boss death and cart deaths to it, and
     * checks isBossActive to switch off cart grabbing, the torch, idle eating and the normal
     * sounds.
     */
    private final RamirezBossManager ramirez = new RamirezBossManager(this);

    private int cartGiftCount = 0;

    /**
     * Weapon rolled at spawn and kept out of the hands. Only copies of it are ever equipped: in
     * the main hand while inCombat, and again after a meal eaten in combat.
     */
    private class_1799 hiddenWeapon = class_1799.field_8037;
    private boolean inCombat             = false;
    /**
     * Set when the flight effect is nearly over, or when combat ends in mid-air. While it is true,
     * flight ignores the hover height and eases the entity and its carts down until landing.
     */
    private boolean isBlackWindDescending = false;

    /**
     * Attack queued by method_6121 and applied ATTACK_DELAY_TICKS later in method_5773, so the hit
     * follows the combat animation. A pendingAttackTick of -1 means nothing is queued.
     */
    private class_1297 pendingAttackTarget = null;
    private int pendingAttackTick = -1;
    private static final int ATTACK_DELAY_TICKS = 7;

    /**
     * Counts down once per tick. tryEatBonice refuses while it is positive, and each meal resets
     * it to EAT_COOLDOWN_TICKS.
     */
    private int eatCooldown = 0;
    private static final int EAT_COOLDOWN_TICKS = 60;
    /**
     * Deadlines on the field_6012 counter, with -1 meaning unset. jawResetTick closes a short bite
     * opening, and breathJawEndTick ends a held opening started by setBreathJaw.
     */
    private int jawResetTick    = -1;
    private int breathJawEndTick = -1;
    private int eatingTick      = -1; // 32 ticks antes de aplicar efecto por comida
    private class_1799 eatingStack = class_1799.field_8037;

    /**
     * Synced entries registered in method_5693 with their defaults. JAW_STATE uses 0 for closed, 1
     * while eating and 2 for an attack bite or breath; BREATH_JAW marks the held opening.
     */
    private static final class_2940<Boolean> TORCH_ACTIVE =
            class_2945.method_12791(BoniceVillagerEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> JAW_STATE =
            class_2945.method_12791(BoniceVillagerEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> BREATH_JAW =
            class_2945.method_12791(BoniceVillagerEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> BOSS_TEXTURED =
            class_2945.method_12791(BoniceVillagerEntity.class, class_2943.field_13323);

    public boolean isBossTextured() { return this.field_6011.method_12789(BOSS_TEXTURED); }
    public void setBossTextured(boolean value) { this.field_6011.method_12778(BOSS_TEXTURED, value); }

    /**
     * Local copy of TORCH_ACTIVE, so tickTorch writes the synced value and the off-hand only when
     * darkness actually changes.
     */
    private boolean torchActive = false;

    private int tradeDemandBonus = 0;

    /**
     * Order sets the spawn odds, since rollWeapon gives the first entry weight 9 and the last
     * weight 1.
     */
    private static final List<class_1792> WEAPONS = List.of(
            class_1802.field_8091,
            class_1802.field_8528,
            class_1802.field_8371,
            class_1802.field_8475,
            class_1802.field_8845,
            class_1802.field_8802,
            class_1802.field_8556,
            class_1802.field_22022,
            class_1802.field_22025
    );

    private class_1412  waterNavigation;
    private class_1409  landNavigation;

    /**
     * Flight hovers this many blocks above the method_8598 height at the current block, or the
     * boss height during the boss phase. DESCENT_TICKS is the remaining effect duration that
     * starts the descent. AUTO_LEASH_RADIUS is both the grab radius for free carts and the
     * distance inside which towed carts stop being pulled.
     */
    private static final int    FLIGHT_TARGET_HEIGHT      = 4;
    private static final int    FLIGHT_TARGET_HEIGHT_BOSS = 10;
    private static final int    DESCENT_TICKS             = 60;
    private static final double AUTO_LEASH_RADIUS         = 1.0;

    public BoniceVillagerEntity(class_1299<? extends class_3989> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5971();
        this.method_18013(48000);
    }



    /**
     * Registers the four synced entries with their defaults, so getters such as isBossTextured
     * have values before anything writes them.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(TORCH_ACTIVE,  false);
        builder.method_56912(JAW_STATE,     0);
        builder.method_56912(BREATH_JAW,    false);
        builder.method_56912(BOSS_TEXTURED, false);
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        // Builds both navigators and returns the land one, which becomes the initial field_6189;
        // method_5790 later swaps between the two.
        this.landNavigation = new class_1409(this, world);
        this.landNavigation.method_6354(true);
        this.waterNavigation = new class_1412(this, world);
        return landNavigation;
    }

    @Override
    public void method_5790() {
        // Picks navigation on each call: waterNavigation while method_5869 is true, landNavigation
        // otherwise, with method_5796 given the same flag.
        if (!this.method_37908().method_8608()) {
            if (this.method_5869()) {
                this.field_6189 = waterNavigation;
                this.method_5796(true);
            } else {
                this.field_6189 = landNavigation;
                this.method_5796(false);
            }
        }
    }

    @Override
    protected void method_5959() {
        // In the wrappers below, the melee goal at 3 can neither start nor continue under
        // BLACK_WIND_EFFECT, which leaves movement to BlackWindFlyGoal. LeashCartGoal cannot start
        // while the boss is active.
        this.field_6201.method_6277(0, new EscapeWaterGoal(this));
        this.field_6201.method_6277(1, new SmartSwimGoal(this));
        this.field_6201.method_6277(2, new BlackWindFlyGoal(this));
        this.field_6201.method_6277(3, new class_1366(this, 0.85, false) {
            @Override
            public boolean method_6264() {
                return !BoniceVillagerEntity.this.method_6059(BoniceMod.BLACK_WIND_EFFECT) && super.method_6264();
            }
            @Override
            public boolean method_6266() {
                return !BoniceVillagerEntity.this.method_6059(BoniceMod.BLACK_WIND_EFFECT) && super.method_6266();
            }
        });
        this.field_6201.method_6277(4, new LeashCartGoal(this) {
            @Override
            public boolean method_6264() {
                return !BoniceVillagerEntity.this.ramirez.isBossActive() && super.method_6264();
            }
        });
        this.field_6201.method_6277(5, new class_1379(this, 0.8));
        this.field_6201.method_6277(6, new class_1394(this, 0.8));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8f));
        this.field_6201.method_6277(8, new class_1376(this));
        // Retaliation skips class_1548 attackers, and the class_1588 targeting at priority 3
        // excludes them as well.
        this.field_6185.method_6277(1, new class_1399(this) {
            @Override
            public boolean method_6264() {
                class_1309 attacker = BoniceVillagerEntity.this.method_6065();
                if (attacker instanceof class_1548) return false;
                return super.method_6264();
            }
        });
        // Players are only targeted during the boss phase.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true) {
            @Override
            public boolean method_6264() {
                return BoniceVillagerEntity.this.ramirez.isBossActive() && super.method_6264();
            }
        });
        this.field_6185.method_6277(3, new class_1400<class_1588>(this, class_1588.class, true,
                e -> !(e instanceof class_1548)) {
            @Override
            public boolean method_6264() {
                // Outside the boss phase and with no leashed cart, hostiles are ignored while a
                // free cart is closer than the nearest hostile, so the entity fetches a cart
                // first. With neither within 16 blocks both distances are Double.MAX_VALUE, the
                // comparison is false, and normal targeting proceeds.
                if (!BoniceVillagerEntity.this.ramirez.isBossActive()
                        && !BoniceVillagerEntity.this.hasLeashedCart()
                        && BoniceVillagerEntity.this.nearestFreeCartDistSq()
                        < BoniceVillagerEntity.this.nearestHostileDistSq()) return false;
                return super.method_6264();
            }
        });
    }



    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().method_8608()) return;

        // Lands the hit queued by method_6121 once its deadline passes, then closes the jaw unless
        // a breath opening is still running.
        if (pendingAttackTarget != null && this.field_6012 >= pendingAttackTick) {
            super.method_6121(pendingAttackTarget);
            pendingAttackTarget = null;
            pendingAttackTick   = -1;
            if (breathJawEndTick < 0 || this.field_6012 >= breathJawEndTick) {
                this.field_6011.method_12778(JAW_STATE, 0);
            }
        }

        // After a load, notify calls are ignored for 40 ticks. When the window ends, the saved
        // leashedCartCount is applied once, so carts re-leashing on load do not inflate the
        // counter.
        if (ignoreLeashNotifyTicks > 0) {
            ignoreLeashNotifyTicks--;
            if (ignoreLeashNotifyTicks == 0) {
                tickCartBuffs(leashedCartCount);
            }
        }

        // Boss reactivation is deferred from method_5749 to the first tick after loading.
        if (scheduleBossReactivation) checkBossReactivation();

        if (ramirez.isSummoning()) {
            ramirez.tickSummoning();
        }

        if (ramirez.isBossActive()) {
            ramirez.tickBoss();

            // Every 5 ticks of the boss phase, the head slot is refilled with field_8712 if it
            // holds anything else. The method_5673 override also refuses to empty that slot while
            // the boss is active.
            if (this.field_6012 % 5 == 0) {
                class_1799 head = this.method_6118(class_1304.field_6169);
                if (!head.method_31574(class_1802.field_8712)) {
                    this.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8712));
                }
            }
        }

        // Combat ends when the target is missing, dead, or more than 20 blocks away (a squared
        // distance of 400), except during the boss phase. Under BLACK_WIND_EFFECT it also lingers
        // while any live class_1588 is within 7 blocks of the bounding box.
        if (inCombat) {
            class_1309 target = this.method_5968();
            if ((target == null || !target.method_5805() || this.method_5858(target) > 400)
                    && !ramirez.isBossActive()) {
                if (this.method_6059(BoniceMod.BLACK_WIND_EFFECT)) {
                    boolean hostileNearby = !this.method_37908().method_8390(
                            class_1588.class,
                            this.method_5829().method_1014(7.0),
                            e -> e.method_5805()
                    ).isEmpty();
                    if (!hostileNearby) stopCombat();
                } else {
                    stopCombat();
                }
            }
        }

        tickBlackWindFlight();
        // Cart grabbing and the torch are suspended for the whole boss phase.
        if (!ramirez.isBossActive()) tickAutoLeash();
        if (!ramirez.isBossActive()) tickTorch();

        if (eatCooldown > 0) eatCooldown--;

        // A bite opening closes only if the jaw is still at 2, so a state set after setJawState,
        // such as eating's 1, survives. A breath end always closes the jaw and clears BREATH_JAW.
        if (jawResetTick >= 0 && this.field_6012 >= jawResetTick) {
            if (this.field_6011.method_12789(JAW_STATE) == 2)
                this.field_6011.method_12778(JAW_STATE, 0);
            jawResetTick = -1;
        }
        if (breathJawEndTick >= 0 && this.field_6012 >= breathJawEndTick) {
            this.field_6011.method_12778(JAW_STATE, 0);
            this.field_6011.method_12778(BREATH_JAW, false);
            breathJawEndTick = -1;
        }

        tickEating();

        // Idle snacking runs every 200 ticks outside the boss phase while no meal is pending, and
        // tryEatBonice adds its own checks. Every 20 ticks the stats are rescaled from a fresh
        // cart search.
        if (!ramirez.isBossActive() && this.field_6012 % 200 == 0 && eatingTick < 0) tryEatBonice();

        if (this.field_6012 % 20 == 0) tickCartBuffs();
    }

    /** Aplica el efecto de la comida 32 ticks después de iniciar la animación. */
    private void tickEating() {
        // An eatingTick of -1 means no meal is pending.
        if (eatingTick < 0) return;

        // Before the deadline only the chewing sound plays. The meal resolves on the first tick at
        // or after eatingTick.
        if (this.field_6012 < eatingTick) {
            // Sonido de "mastico" cada 4 ticks
            if (this.field_6012 % 4 == 0) {
                this.method_37908().method_43128(
                        null,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_20614, this.method_5634(),
                        0.5f, 0.9f + this.method_59922().method_43057() * 0.2f);
            }
            return;
        }

        // Momento de "tragar" el bonice
        this.method_5673(class_1304.field_6173,
                inCombat ? hiddenWeapon.method_7972() : class_1799.field_8037);

        // The main hand, which showed the food, goes back to a copy of hiddenWeapon in combat or
        // to empty otherwise. particleStack and isPurple are read before method_7861 runs on
        // eatingStack, so the particles and applyCartEffects see the stack as it was before that
        // call.
        class_1799 particleStack = eatingStack.method_7972();
        boolean isPurple = eatingStack.method_7909() instanceof PurpleBoniceItem;

        class_243 posBefore = this.method_19538();
        eatingStack.method_7909().method_7861(eatingStack, this.method_37908(), this);

        // Heals a fifth of method_6063 on every meal; with a value of 40 that is 8.
        this.method_6025(this.method_6063() * 0.2f);

        // For purple food only: if method_1025 between the old and new positions exceeds 0.01
        // after method_7861, the carts found around the new position are moved to it, so the train
        // stays together.
        if (isPurple) {
            class_243 posAfter = this.method_19538();
            if (posAfter.method_1025(posBefore) > 0.01) {
                getLeashedCarts().forEach(cart -> cart.method_5859(
                        posAfter.field_1352,
                        posAfter.field_1351,
                        posAfter.field_1350));
            }
        }

        // Partículas de energía al tragar
        if (this.method_37908() instanceof class_3218 sw) {
            // Bursts 12 item particles built from the eaten stack.
            sw.method_14199(
                    new class_2392(class_2398.field_11218, particleStack),
                    this.method_23317(), this.method_23320() - 0.1, this.method_23321(),
                    12,
                    0.2, 0.1, 0.2,
                    0.08);
        }

        // Sonido de "tragar" al final de la comida
        this.method_37908().method_43128(
                null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_20614, this.method_5634(),
                0.8f, 0.9f + this.method_59922().method_43057() * 0.2f);

        // Cart buffs come after healing and feedback. The pending state is then cleared and the
        // jaw reset, which lets the next meal start.
        applyCartEffects(particleStack);

        eatingStack = class_1799.field_8037;
        eatingTick  = -1;
        this.field_6011.method_12778(JAW_STATE, 0);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Bloquear interacción durante boss fight o summon
        if (ramirez.isBossActive() || ramirez.isSummoning())
            return class_1269.field_5814;

        class_1799 held = player.method_5998(hand);

        // Holding field_8712 always acts as the summon interaction. The attempt runs only where
        // method_8608 is false, but both sides return field_5812, so super is never reached.
        if (held.method_31574(class_1802.field_8712)) {
            if (!this.method_37908().method_8608())
                tryStartSummon(player, held, hand);
            return class_1269.field_5812;
        }

        // Trading through super is only reached out of combat and with at least one leashed cart.
        if (inCombat) return class_1269.field_5814;

        if (!this.hasLeashedCart()) return class_1269.field_5814;

        return super.method_5992(player, hand);
    }

    private void tryStartSummon(class_1657 player, class_1799 dragonHead, class_1268 hand) {
        if (!(this.method_37908() instanceof class_3218 sw)) return;

        // There are two gates. First the offer list must pass
        // RamirezBossManager.hasRequiredTrades; then the tracked leashedCartCount, not a fresh
        // search, must reach 20. With 13 carts the message reports 7 missing.
        if (!RamirezBossManager.hasRequiredTrades(this.method_8264())) {
            player.method_7353(class_2561.method_43470(
                    "§7Bonice King §8no está listo...§r"), true);
            return;
        }

        if (leashedCartCount < 20) {
            player.method_7353(class_2561.method_43470(
                    "§8Faltan " + (20 - leashedCartCount) + " carritos atados para despertar a §7Bonice King§r"), true);
            return;
        }

        // Consumir cabeza de dragón en survival
        if (!player.method_7337()) dragonHead.method_7934(1);

        // Summoning also enters combat. It targets the player only when that player is a
        // class_3222, and clears the target otherwise.
        ramirez.startSummoning();
        startCombatMode();
        this.method_5980(player instanceof class_3222 sp ? sp : null);
    }

    // ── Trade demand bonus ────────────────────────────────────────────────────

    @Override
    protected void method_18008(class_1914 offer) {
        // After super records the trade, the bonus counter is bumped and every offer is refreshed
        // through method_19274. The advancement hook fires only for a class_3222 customer, keyed
        // by the offer's result item.
        super.method_18008(offer);

        tradeDemandBonus++;

        applyDemandToOffers();

        class_1657 customer = this.method_8257();
        if (customer instanceof class_3222 sp) {
            BoniceAdvancements.onVillagerTrade(sp, offer.method_8250().method_7909());
        }
    }

    /**
     * Recalcula el estado de todas las ofertas tras un intercambio.
     */
    private void applyDemandToOffers() {
        for (class_1914 offer : this.method_8264()) {
            offer.method_19274();
        }
    }

    private boolean isGoingToCart() {
        return this.method_37908().method_8390(
                BoniceCartEntity.class, this.method_5829().method_1014(16.0),
                cart -> cart.method_60952() == null && cart.method_5805()
        ).stream().findFirst().isPresent();
    }

    @Override
    public boolean method_5740() {
        // During the boss phase the effect alone allows flight; otherwise it also needs combat or
        // an active descent. In either case, the superclass result can still make this true.
        boolean flying = ramirez.isBossActive()
                ? this.method_6059(BoniceMod.BLACK_WIND_EFFECT)
                : (inCombat || isBlackWindDescending) && this.method_6059(BoniceMod.BLACK_WIND_EFFECT);
        return flying || super.method_5740();
    }

    private void tickBlackWindFlight() {
        class_1293 effect = this.method_6112(BoniceMod.BLACK_WIND_EFFECT);
        // Without the effect the descent flag is cleared and nothing else happens.
        if (effect == null) { isBlackWindDescending = false; return; }

        int remaining = effect.method_5584();
        // Descent starts once DESCENT_TICKS or fewer remain while method_24828 is false. It then
        // stays on until landing, even if a renewed effect raises the remaining time.
        if (remaining <= DESCENT_TICKS && !this.method_24828()) isBlackWindDescending = true;

        if (isBlackWindDescending) {
            if (this.method_24828()) { isBlackWindDescending = false; this.field_6017 = 0; }
            else {
                class_243 vel = this.method_18798();
                // Vertical speed moves 15% of the way toward -0.18 each tick, so from 0 it goes to
                // -0.027, then about -0.050, settling near -0.18. Horizontal speed is damped by
                // 0.85.
                double newVY = vel.field_1351 + (-0.18 - vel.field_1351) * 0.15;
                this.method_18800(vel.field_1352 * 0.85, newVY, vel.field_1350 * 0.85);
                this.field_6037 = true;
                this.field_6017 = 0;
            }
            tickLeashedCartsFlight();
            return;
        }
        // Powered flight happens only in combat or during the boss phase.
        if (!inCombat && !ramirez.isBossActive()) return;

        class_243 vel = this.method_18798();
        // Height is measured from method_8598 at the current block, so it follows the terrain
        // below. With ground at 64 the hover is at 68, or 74 for the boss.
        double groundY = this.method_37908()
                .method_8598(class_2902.class_2903.field_13203,
                        this.method_24515())
                .method_10264();
        int flightHeight = ramirez.isBossActive() ? FLIGHT_TARGET_HEIGHT_BOSS : FLIGHT_TARGET_HEIGHT;
        double targetY = groundY + flightHeight;

        // More than 0.5 below the target it climbs, adding 0.08 per tick up to 0.5, with
        // particles. More than 0.5 above it sinks by 0.04 per tick down to -0.15. Inside that band
        // vertical speed halves.
        if (this.method_23318() < targetY - 0.5) {
            this.method_18800(vel.field_1352, Math.min(vel.field_1351 + 0.08, 0.5), vel.field_1350);
            this.field_6037 = true;
            if (this.method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_23114,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        3, 0.2, 0, 0.2, 0.02);
                sw.method_14199(class_2398.field_11251,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        2, 0.15, 0, 0.15, 0.01);
            }
        } else if (this.method_23318() > targetY + 0.5) {
            this.method_18800(vel.field_1352, Math.max(vel.field_1351 - 0.04, -0.15), vel.field_1350);
            this.field_6037 = true;
        } else {
            this.method_18800(vel.field_1352, vel.field_1351 * 0.5, vel.field_1350);
            this.field_6037 = true;
        }

        tickLeashedCartsFlight();
    }

    private void tickLeashedCartsFlight() {
        // Carts aim for the entity's current Y rather than its hover height, so they trail it
        // vertically.
        double targetY = this.method_23318();
        getLeashedCarts().forEach(cart -> {
            class_243 cv = cart.method_18798();
            cart.field_6017 = 0;

            double dx = this.method_23317() - cart.method_23317();
            double dz = this.method_23321() - cart.method_23321();
            double hDist = Math.sqrt(dx * dx + dz * dz);

            double newVX = cv.field_1352;
            double newVZ = cv.field_1350;
            // Outside AUTO_LEASH_RADIUS a cart is pulled horizontally toward the entity by 5% of
            // the distance, capped at 0.3: 4 blocks away gives 0.2, 10 blocks gives 0.3. Inside
            // the radius, horizontal speed is cut to 60%.
            if (hDist > AUTO_LEASH_RADIUS) {
                double pushFactor = Math.min(hDist * 0.05, 0.3);
                newVX = cv.field_1352 + (dx / hDist) * pushFactor;
                newVZ = cv.field_1350 + (dz / hDist) * pushFactor;
            } else {
                newVX = cv.field_1352 * 0.6;
                newVZ = cv.field_1350 * 0.6;
            }

            // During descent carts use the same easing toward -0.18 as the entity, plus a 0.85
            // damping on the pull.
            if (isBlackWindDescending) {
                double newVY = cv.field_1351 + (-0.18 - cv.field_1351) * 0.15;
                cart.method_18800(newVX * 0.85, newVY, newVZ * 0.85);
                cart.field_6037 = true;
            } else {
                double newVY;
                boolean ascending = false;
                // Carts use the same climb, sink and hover steps as the entity, with 0.5-block
                // margins around its current Y.
                if (cart.method_23318() < targetY - 0.5) {
                    newVY = Math.min(cv.field_1351 + 0.08, 0.5);
                    ascending = true;
                } else if (cart.method_23318() > targetY + 0.5) {
                    newVY = Math.max(cv.field_1351 - 0.04, -0.15);
                } else {
                    newVY = cv.field_1351 * 0.5;
                }
                cart.method_18800(newVX, newVY, newVZ);
                cart.field_6037 = true;

                if (ascending) {
                    if (this.method_37908() instanceof class_3218 sw) {
                        sw.method_14199(class_2398.field_23114,
                                cart.method_23317(), cart.method_23318(), cart.method_23321(),
                                2, 0.2, 0, 0.2, 0.02);
                        sw.method_14199(class_2398.field_11251,
                                cart.method_23317(), cart.method_23318(), cart.method_23321(),
                                1, 0.15, 0, 0.15, 0.01);
                    }
                }
            }
        });
    }

    private void tickAutoLeash() {
        // Each call leashes at most one live, unheld cart found in this entity's box grown by
        // AUTO_LEASH_RADIUS.
        this.method_37908().method_8390(
                BoniceCartEntity.class,
                this.method_5829().method_1014(AUTO_LEASH_RADIUS),
                cart -> cart.method_5805() && cart.method_60952() == null
        ).stream().findFirst().ifPresent(cart -> cart.method_60964(this, true));
    }

    private void startCombatMode() {
        // Repeated calls return early, so the weapon copy is equipped once per combat.
        if (inCombat) return;
        inCombat = true;
        this.method_5673(class_1304.field_6173, hiddenWeapon.method_7972());
    }

    private void stopCombat() {
        if (!inCombat) return;
        // inCombat is cleared before method_5980(null), and a null target does not call
        // startCombatMode, so clearing the target cannot restart combat. If the entity is airborne
        // with the effect, it switches to a descent.
        inCombat = false;
        this.method_5980(null);
        this.method_5673(class_1304.field_6173, class_1799.field_8037);
        if (!this.method_24828() && this.method_6059(BoniceMod.BLACK_WIND_EFFECT))
            isBlackWindDescending = true;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Carts are never attacked. The real hit is deferred: the animation triggers, the target
        // and a deadline 7 ticks ahead are stored, the jaw opens, and true is returned before any
        // damage. A second call before the deadline replaces the queued target.
        if (target instanceof BoniceCartEntity) return false;
        triggerAnim("combat", "animation.combat");
        pendingAttackTarget = target;
        pendingAttackTick   = this.field_6012 + ATTACK_DELAY_TICKS;
        this.field_6011.method_12778(JAW_STATE, 2);
        return true;
    }

    @Override
    public void method_5980(@Nullable class_1309 target) {
        super.method_5980(target);
        // Any non-null target enters combat, so targeting from goals or any other caller also
        // equips the weapon.
        if (target != null) startCombatMode();
    }

    @Override
    public boolean method_18395(class_1309 target) {
        // class_1588 targets need only the superclass check; anything else is also limited to
        // combat.
        if (target instanceof class_1588) return super.method_18395(target);
        return inCombat && super.method_18395(target);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only a successful hit reacts. A class_1309 source starts combat and becomes the target,
        // and every successful hit tries a meal, which tryEatBonice skips unless health is below
        // method_6063.
        boolean hit = super.method_5643(source, amount);
        if (hit) {
            if (source.method_5529() instanceof class_1309 attacker) {
                startCombatMode();
                this.method_5980(attacker);
            }
            tryEatBonice();
        }
        return hit;
    }

    private void tryEatBonice() {
        // Meal gates in order: cooldown, a leashed cart, missing health and at least one offer.
        // The food is the result stack of a random offer and must carry field_50075; otherwise the
        // call exits without starting the cooldown.
        if (eatCooldown > 0) return;
        if (!this.hasLeashedCart()) return;
        if (this.method_6032() >= this.method_6063()) return;
        List<class_1914> offers = this.method_8264();
        if (offers.isEmpty()) return;
        List<class_1914> shuffled = new ArrayList<>(offers);
        Collections.shuffle(shuffled);
        class_1799 food = shuffled.get(0).method_8250();
        if (food.method_7960() || !food.method_57353().method_57832(class_9334.field_50075))
            return;

        // Diferir efecto — iniciar animación y guardar comida
        eatingStack  = food.method_7972();
        eatingTick   = this.field_6012 + 32;  // efecto a los 32 ticks (~1.6s)
        // The food copy is shown in the main hand and the jaw is set to 1 until tickEating
        // resolves the meal.
        this.method_5673(class_1304.field_6173, eatingStack);
        triggerAnim("eat", "animation.eat");
        this.field_6011.method_12778(JAW_STATE, 1);
        eatCooldown = EAT_COOLDOWN_TICKS;
    }

    /**
     * Aplica efectos de la comida a TODOS los carritos atados.
     */
    private void applyCartEffects(class_1799 eaten) {
        List<BoniceCartEntity> carts = getLeashedCarts();
        if (carts.isEmpty()) return;

        class_1792 item = eaten.method_7909();
        // The cast relies on being called only from tickEating, which runs after the method_8608
        // check in method_5773.
        class_3218 sw = (class_3218) this.method_37908();

        // Checks run top down and the first match wins. White, brown and purple compare the exact
        // item, and the rest use instanceof. Purple does nothing here because its cart move
        // happens in tickEating.
        for (BoniceCartEntity cart : carts) {
            if (item == ModItems.BONICE_WHITE) {
                cart.method_6092(new class_1293(class_1294.field_5924, 1200, 1));
            } else if (item instanceof OrangeBoniceItem) {
                cart.method_6092(new class_1293(class_1294.field_5904, 600, 1));
                cart.method_6092(new class_1293(class_1294.field_5918, 600, 0));
                cart.method_6092(new class_1293(BoniceMod.FIRE_WALK_EFFECT, 600, 0));
            } else if (item instanceof LimeBoniceItem) {
                cart.method_6092(new class_1293(class_1294.field_5913, 1200, 9));
                cart.method_6092(new class_1293(BoniceMod.NO_FALL_EFFECT, 1200, 0));
            } else if (item instanceof CyanBoniceItem) {
                cart.method_6092(new class_1293(class_1294.field_5904, 600, 1));
                cart.method_6092(new class_1293(BoniceMod.FROST_WALK_EFFECT, 600, 0));
            } else if (item == ModItems.BONICE_BROWN) {
                cart.method_6092(new class_1293(class_1294.field_5904, 1200, 9));
            } else if (item instanceof PinkBoniceItem) {
                cart.method_6092(new class_1293(class_1294.field_5924, 60, 1));
            } else if (item == ModItems.BONICE_PURPLE) {
                // el teletransporte de los carritos se aplica en tickEating
            } else if (item instanceof BrightPinkBoniceItem) {
                cart.method_6092(new class_1293(class_1294.field_5905, 60, 0));
                sw.method_14199(class_2398.field_11204,
                        cart.method_23317(), cart.method_23318() + 1, cart.method_23321(),
                        80, 0.6, 0.6, 0.6, 0.04);
            } else if (item instanceof BlackBoniceItem) {
                cart.method_6092(new class_1293(BoniceMod.BLACK_WIND_EFFECT, 300, 0));
            }
        }
    }

    public void triggerBossEat() {
        // Picks one of 13 items uniformly, ignoring offers, carts, health and cooldown, and leaves
        // the jaw state unchanged. It still starts the cooldown and resolves through tickEating
        // like any meal.
        if (eatingTick >= 0) return; // ya comiendo/pendiente de efecto

        List<class_1792> allBoniceItems = List.of(
                ModItems.BONICE_WHITE,
                ModItems.BONICE_YELLOW,
                ModItems.BONICE_ORANGE,
                ModItems.BONICE_RED,
                ModItems.BONICE_GREEN,
                ModItems.BONICE_BLUE,
                ModItems.BONICE_CYAN,
                ModItems.BONICE_BROWN,
                ModItems.BONICE_LIGHTPINK,
                ModItems.BONICE_LIME,
                ModItems.BONICE_PURPLE,
                ModItems.BONICE_BRIGHTPINK,
                ModItems.BONICE_BLACK
        );

        List<class_1792> shuffled = new ArrayList<>(allBoniceItems);
        Collections.shuffle(shuffled);
        class_1792 chosen = shuffled.get(0);

        eatingStack = new class_1799(chosen);
        eatingTick  = this.field_6012 + 32;
        this.method_5673(class_1304.field_6173, eatingStack);
        triggerAnim("eat", "animation.eat");
        eatCooldown = EAT_COOLDOWN_TICKS;
    }

    public List<BoniceCartEntity> getPublicLeashedCarts() { return getLeashedCarts(); }

    public boolean isInCombat() { return inCombat; }

    public int getJawState() { return this.field_6011.method_12789(JAW_STATE); }

    public void setJawState(int state) {
        // A bite opening cannot interrupt a breath opening that is still running. Otherwise the
        // state is written, and state 2 schedules a close 15 ticks later.
        if (state == 2 && breathJawEndTick >= 0 && this.field_6012 < breathJawEndTick) return;

        this.field_6011.method_12778(JAW_STATE, state);
        if (state == 2) jawResetTick = this.field_6012 + 15;
    }

    public void setBreathJaw(int durationTicks) {
        // Holds the jaw open for durationTicks and cancels any pending bite close, so that close
        // cannot shut the jaw early. method_5773 closes the jaw and clears BREATH_JAW at the
        // deadline.
        this.field_6011.method_12778(JAW_STATE,  2);       // boca abierta
        this.field_6011.method_12778(BREATH_JAW, true);    // sin cerrar
        breathJawEndTick = this.field_6012 + durationTicks;
        jawResetTick = -1;
    }

    public boolean isBreathJawActive() { return this.field_6011.method_12789(BREATH_JAW); }

    /**
     * Runs a full getLeashedCarts search on every call.
     */
    public boolean hasLeashedCart() { return findLeashedCart().isPresent(); }

    public double nearestFreeCartDistSq() {
        // Squared distance to the closest live, unheld cart within 16 blocks, or Double.MAX_VALUE
        // when there is none, so absence compares as infinitely far.
        return this.method_37908().method_8390(
                BoniceCartEntity.class, this.method_5829().method_1014(16.0),
                cart -> cart.method_5805() && cart.method_60952() == null
        ).stream().mapToDouble(this::method_5858).min().orElse(Double.MAX_VALUE);
    }

    public double nearestHostileDistSq() {
        return this.method_37908().method_8390(
                class_1588.class, this.method_5829().method_1014(16.0),
                e -> e.method_5805()
        ).stream().mapToDouble(this::method_5858).min().orElse(Double.MAX_VALUE);
    }

    public void alertCartTampered(class_1657 player) {
        startCombatMode();
        this.method_5980(player);
    }

    public void onBossCartDied() { ramirez.onCartDied(); }

    public RamirezBossManager getRamirezBoss() { return ramirez; }

    /**
     * Always passes false for the drop flag, whatever the caller asks.
     */
    @Override public void method_5932(boolean sendPacket, boolean dropItem) {
        super.method_5932(sendPacket, false);
    }

    @Override
    public void method_6078(class_1282 source) {
        if (!this.method_37908().method_8608()) {
            if (ramirez.isBossActive()) {
                ramirez.onBossDied();
                // Boss loot is 2 plus a random 0 to 4 plus the attacker's main-hand level of
                // field_9110, looked up through the registry. With level 3 that gives 5 to 9 of
                // field_8827.
                int looting = 0;
                if (source.method_5529() instanceof class_1309 attacker) {
                    class_1799 weapon = attacker.method_6047();
                    class_7225.class_7226<class_1887> enchReg =
                        ((class_3218) this.method_37908()).method_30349().method_46762(class_7924.field_41265);
                    looting = weapon.method_58657().method_57536(enchReg.method_46747(class_1893.field_9110));
                }
                int count = 2 + this.method_59922().method_43048(5) + looting;
                this.method_5775(new class_1799(class_1802.field_8827, count));
            }
            // Releases every cart within 32 blocks held by this entity before the superclass
            // handles the death.
            this.method_37908().method_8390(
                    BoniceCartEntity.class, this.method_5829().method_1014(32.0),
                    cart -> {
                        class_1297 holder = cart.method_60952();
                        return holder != null && holder.method_5628() == this.method_5628();
                    }
            ).forEach(cart -> cart.method_5932(true, false));
        }
        super.method_6078(source);
    }

    @Override public void method_5650(class_1297.class_5529 reason) {
        if (!this.method_37908().method_8608()) {
            // For field_27000 and field_27001 only the boss bar is cleared and the carts stay
            // leashed. For any other reason, carts within 32 blocks are released. The entity's own
            // method_5932 runs before super in all cases.
            if (reason == class_1297.class_5529.field_27000
                    || reason == class_1297.class_5529.field_27001) {
                ramirez.clearBarOnly();
            }

            if (reason != class_1297.class_5529.field_27000
                    && reason != class_1297.class_5529.field_27001) {
                this.method_37908().method_8390(
                        BoniceCartEntity.class, this.method_5829().method_1014(32.0),
                        cart -> {
                            class_1297 holder = cart.method_60952();
                            return holder != null && holder.method_5628() == this.method_5628();
                        }
                ).forEach(cart -> cart.method_5932(true, false));
            }
        }
        this.method_5932(true, false);
        super.method_5650(reason);
    }

    /**
     * While the boss is active, attempts to empty the head slot are dropped, which keeps the item
     * refilled by method_5773 in place.
     */
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        if (ramirez.isBossActive() && slot == class_1304.field_6169 && stack.method_7960()) return;
        super.method_5673(slot, stack);
    }
    /**
     * Empty override, so this hook produces nothing.
     */
    @Override protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {}

    private void tickTorch() {
        // Runs every 10 ticks. Light is the larger of block light and sky light, with sky light
        // counting only when method_8530 is true. Below 8 counts as dark; for example, block light
        // 5 with sky 0 lights the torch, putting field_8810 in the off-hand slot.
        if (this.field_6012 % 10 != 0) return;
        class_2338 pos = this.method_24515();
        int blockLight = this.method_37908().method_8314(class_1944.field_9282, pos);
        int skyLight   = this.method_37908().method_8530()
                ? this.method_37908().method_8314(class_1944.field_9284, pos) : 0;
        int light = Math.max(blockLight, skyLight);
        boolean dark = light < 8;
        if (dark == torchActive) return;
        torchActive = dark;
        this.field_6011.method_12778(TORCH_ACTIVE, dark);
        this.method_5673(class_1304.field_6171,
                dark ? new class_1799(class_1802.field_8810) : class_1799.field_8037);
    }

    private List<BoniceCartEntity> getLeashedCarts() {
        // Holders are matched by id over a 64-block box. The release and distance queries use 32
        // or 16 blocks, so they can miss carts this search finds.
        return this.method_37908().method_8390(
                BoniceCartEntity.class, this.method_5829().method_1014(64.0),
                cart -> {
                    class_1297 holder = cart.method_60952();
                    return holder != null && holder.method_5628() == this.method_5628();
                }
        );
    }

    private Optional<BoniceCartEntity> findLeashedCart() {
        return getLeashedCarts().stream().findFirst();
    }

    private int countLeashedCarts() { return getLeashedCarts().size(); }

    /**
     * leashedCartCount is kept by the notify calls and saved with the entity.
     * ignoreLeashNotifyTicks is the post-load window during which those calls are ignored.
     */
    private int leashedCartCount        = 0;
    private int ignoreLeashNotifyTicks  = 0;

    public void notifyCartLeashed() {
        if (ignoreLeashNotifyTicks > 0) return;
        leashedCartCount++;
        tickCartBuffs(leashedCartCount);
        // onTwentyCarts is called on every leash while the count is 20 or more.
        if (leashedCartCount >= 20) BoniceAdvancements.onTwentyCarts(this);
    }

    public void notifyCartUnleashed() {
        if (ignoreLeashNotifyTicks > 0) return;
        // The counter never drops below 0.
        if (leashedCartCount > 0) leashedCartCount--;
        tickCartBuffs(leashedCartCount);
    }

    /**
     * Last count applied. The initial -1 makes the first call always apply.
     */
    private int lastCartCount = -1;

    private void tickCartBuffs() {
        tickCartBuffs(countLeashedCarts());
    }

    private void tickCartBuffs(int carts) {
        // Rescales only when the count changes. mult is 1 plus 0.15 per cart, so 0 carts give the
        // health and attack attributes 40 and 3, and 20 carts give 4.0, that is 160 and 12.
        // Current health is clamped down when it exceeds the new maximum.
        if (carts == lastCartCount) return;
        lastCartCount = carts;

        double mult = 1 + carts * 0.15;

        class_1324 health = this.method_5996(class_5134.field_23716);
        class_1324 attack = this.method_5996(class_5134.field_23721);

        if (health != null) {
            double newMax = 40 * mult;
            health.method_6192(newMax);
            if (this.method_6032() > newMax) this.method_6033((float) newMax);
        }
        if (attack != null) attack.method_6192(3 * mult);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The weapon is written only when non-empty; on load it keeps its field default when the
        // key is missing. The boss flag is not restored directly but queued for the first tick.
        if (!hiddenWeapon.method_7960())
            nbt.method_10566("HiddenWeapon", hiddenWeapon.method_57358(this.method_56673()));
        nbt.method_10569("TradeDemandBonus", tradeDemandBonus);
        nbt.method_10569("EatCooldown", eatCooldown);
        nbt.method_10569("LeashedCartCount", leashedCartCount);
        nbt.method_10556("RamirezBossActive", ramirez.isBossActive());
        nbt.method_10556("BossTextured",       isBossTextured());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("HiddenWeapon"))
            hiddenWeapon = class_1799.method_57359(this.method_56673(), nbt.method_10562("HiddenWeapon"));
        tradeDemandBonus   = nbt.method_10550("TradeDemandBonus");
        eatCooldown        = nbt.method_10550("EatCooldown");
        leashedCartCount   = nbt.method_10550("LeashedCartCount");
        // Opens the 40-tick window in which leash notifications are ignored. At its end, the
        // loaded leashedCartCount is applied.
        ignoreLeashNotifyTicks = 40;

        if (nbt.method_10577("RamirezBossActive")) scheduleBossReactivation = true;
        if (nbt.method_10577("BossTextured"))       setBossTextured(true);
    }

    private boolean scheduleBossReactivation = false;

    private void checkBossReactivation() {
        if (!scheduleBossReactivation) return;
        scheduleBossReactivation = false;
        ramirez.reactivateAfterReload();
    }

    private static final List<class_1792> TRADE_DYES = List.of(
        class_1802.field_8446,  // white_dye
        class_1802.field_8192,  // yellow_dye
        class_1802.field_8492,  // orange_dye
        class_1802.field_8264,  // red_dye
        class_1802.field_8408,  // green_dye
        class_1802.field_8345,  // blue_dye
        class_1802.field_8632,  // cyan_dye
        class_1802.field_8099,  // brown_dye
        class_1802.field_8330,  // pink_dye
        class_1802.field_8131,  // lime_dye
        class_1802.field_8296,  // purple_dye
        class_1802.field_8669,  // magenta_dye
        class_1802.field_8226   // black_dye
    );

    /**
     * Adds 1 to 4 offers from distinct shuffled dyes, each trading the dye plus the recipe's
     * special item for its result. Dyes with no entry in BoniceCartScreenHandler.RECIPES are
     * skipped, so fewer offers can appear. The shuffle is seeded from the entity's own random.
     */
    protected void method_7237() {
        class_1916 offers = this.method_8264();
        List<class_1792> shuffled = new ArrayList<>(TRADE_DYES);
        Collections.shuffle(shuffled,
            new Random(this.method_59922().method_43055()));
        int count = 1 + this.method_59922().method_43048(4); // 1–4 ofertas

        for (int i = 0; i < count; i++) {
            class_1792 dye = shuffled.get(i);
            BoniceCartScreenHandler.RecipeEntry recipe = BoniceCartScreenHandler.RECIPES.get(dye);
            if (recipe == null) continue;
            offers.add(new class_1914(
                new class_9306(dye, 1),
                Optional.of(new class_9306(recipe.special(), 1)),
                new class_1799(recipe.result(), 1),
                16, 2, 0.05f));
        }
    }

    @Nullable @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
                                     @Nullable class_1315 entityData) {
        class_1315 data = super.method_5943(world, difficulty, spawnReason, entityData);

        // field_16465 spawns get no carts, field_16474 spawns roll 1 to 3, and all other reasons
        // get one. The hidden weapon is rolled in every case.
        if (spawnReason != class_3730.field_16465) {
            int cartCount;
            if (spawnReason == class_3730.field_16474) {
                cartCount = rollVillageCartCount();
            } else {
                cartCount = 1;
            }
            for (int i = 0; i < cartCount; i++) {
                spawnAndAttachCart(world);
            }
        }

        rollWeapon();
        return data;
    }

    private int rollVillageCartCount() {
        // 10% three carts, 30% two, 60% one; for example, r = 0.25 fails the first test and
        // returns 2.
        float r = this.method_59922().method_43057();
        if (r < 0.10f) return 3;
        if (r < 0.40f) return 2;
        return 1;
    }

    private void rollWeapon() {
        // Weights run from 9 down to 1 and sum to 45. A roll in 0..44 picks the first entry whose
        // running sum exceeds it, so rolls 0 to 8 give the first weapon (20%), 9 to 16 the second,
        // and only 44 the last.
        int total = 0;
        int[] weights = new int[WEAPONS.size()];
        for (int i = 0; i < WEAPONS.size(); i++) {
            weights[i] = WEAPONS.size() - i;
            total += weights[i];
        }
        int roll = this.method_59922().method_43048(total);
        int acc = 0;
        for (int i = 0; i < WEAPONS.size(); i++) {
            acc += weights[i];
            if (roll < acc) { hiddenWeapon = new class_1799(WEAPONS.get(i)); break; }
        }
    }

    private void spawnAndAttachCart(class_5425 world) {
        BoniceCartEntity cart = ModEntities.BONICE_CART.method_5883(world.method_8410());
        // Nothing happens if the cart cannot be created. Otherwise it is placed at the centre of
        // this entity's block with its yaw, added to the world, and only then leashed.
        if (cart == null) return;
        class_2338 pos = this.method_24515();
        cart.method_5808(pos.method_10263() + 0.5,
                pos.method_10264(),
                pos.method_10260() + 0.5,
                this.method_36454(), 0f);
        world.method_8649(cart);
        cart.method_60964(this, true);
    }

    @Override
    protected class_3414 method_5994() {
        // The boss phase swaps the ambient, death and hurt sounds, and method_6107 returns 3.0
        // instead of the inherited value.
        if (ramirez.isBossActive()) return class_3417.field_15024;
        return this.method_18009() ? class_3417.field_17751 : class_3417.field_17747;
    }
    @Override
    protected class_3414 method_6002() {
        if (ramirez.isBossActive()) return class_3417.field_14773;
        return class_3417.field_17748;
    }
    @Override
    protected class_3414 method_6011(class_1282 source) {
        if (ramirez.isBossActive()) return class_3417.field_15086;
        return class_3417.field_17749;
    }
    @Override
    protected float method_6107() {
        return ramirez.isBossActive() ? 3.0f : super.method_6107();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // movement and torch choose looping clips from state. combat and eat stop by default and
        // play only when triggerAnim names them; their controller and animation names must match
        // the calls in method_6121, tryEatBonice and triggerBossEat.
        controllers.add(new AnimationController<>(this, "movement", 4, state -> {
            if (state.isMoving()) return state.setAndContinue(WALK);
            return state.setAndContinue(IDLE);
        }));
        controllers.add(new AnimationController<>(this, "torch", 2, state -> {
            if (this.field_6011.method_12789(TORCH_ACTIVE)) return state.setAndContinue(TORCH);
            return PlayState.STOP;
        }));
        controllers.add(new AnimationController<>(this, "combat", 0,
                state -> PlayState.STOP)
                .triggerableAnim("animation.combat", COMBAT));
        controllers.add(new AnimationController<>(this, "eat", 0,
                state -> PlayState.STOP)
                .triggerableAnim("animation.eat", EAT));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
}
