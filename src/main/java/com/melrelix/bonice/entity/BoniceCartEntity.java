/*
 * Runs a leashable cart that brews items from its inventory slots using a tank of water or lava,
 * and syncs its animation and output to clients. Server ticks drive the work: they move fluid
 * between the tank and the fluid slot, advance crafting while getCurrentRecipe finds a match,
 * close far-away menus, pull the cart toward a villager holder during an active boss fight, and
 * publish the output slot. Player interaction pours or drains a bucket, or opens a menu that
 * shares cartInventory and propertyDelegate with BoniceCartScreenHandler. The client's GeckoLib
 * controller reads ANIM_STATE and ANIM_TOKEN to pick and restart animations. Leash, damage, menu
 * and death events are passed to a BoniceVillagerEntity holder when there is one.
 */
package com.melrelix.bonice.entity;

import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import java.util.Map;

import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_5743;
import net.minecraft.class_7923;
import net.minecraft.class_9817;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoEntity for GeckoLib animation and class_3908 so that player.method_17355(this)
 * builds the menu through method_5476 and createMenu.
 */
public class BoniceCartEntity extends class_1429 implements GeoEntity, class_3908 {

    /**
     * Per-entity animation cache, created with this entity and handed back to GeckoLib by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Values stored in ANIM_STATE; registerControllers maps each one to a RawAnimation, and any
     * other value falls back to idle.
     */
    public static final int ANIM_IDLE = 0;
    public static final int ANIM_WATER_FILL = 1;
    public static final int ANIM_GUI_OPEN = 2;
    public static final int ANIM_CRAFTING = 3;
    public static final int ANIM_CRAFT_DONE = 4;

    /**
     * Tracked values registered on this class and given defaults in method_5693; the server writes
     * them and the client reads its synced copies through the getters.
     */
    private static final class_2940<Integer> ANIM_STATE =
            class_2945.method_12791(BoniceCartEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> ANIM_TOKEN =
            class_2945.method_12791(BoniceCartEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> OUTPUT_ITEM_ID =
            class_2945.method_12791(BoniceCartEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> OUTPUT_COUNT =
            class_2945.method_12791(BoniceCartEntity.class, class_2943.field_13327);

    /**
     * Set only through setBossTextured and by loading the "BossTextured" key; loading can turn it
     * on but never turns it off.
     */
    private static final class_2940<Boolean> BOSS_TEXTURED =
            class_2945.method_12791(BoniceCartEntity.class, class_2943.field_13323);
    public boolean isBossTextured() { return field_6011.method_12789(BOSS_TEXTURED); }
    public void setBossTextured(boolean v) { field_6011.method_12778(BOSS_TEXTURED, v); }

    /**
     * Ticks left in WATER_FILL or CRAFT_DONE before tickAnimState switches state; both are started
     * at 20.
     */
    private int animTimer = 0;
    /**
     * Client-side copy of the last ANIM_TOKEN acted on. Because the token starts at 0, the initial
     * -1 forces one reset on the first controller evaluation.
     */
    private int lastSeenToken = -1;
    private int lastAppliedAnimState = -1; // client-side guard to prevent duplicate setAnimation calls
    /**
     * Sized by INVENTORY_SIZE and passed by reference to every BoniceCartScreenHandler built in
     * createMenu. Viewers are found by comparing h.inventory with this exact instance.
     */
    private final class_1277 cartInventory = new class_1277(BoniceCartScreenHandler.INVENTORY_SIZE);
    /**
     * Number of fluid buckets held, from 0 to MAX_WATER. It counts lava as well as water, and
     * isLava says which.
     */
    private int waterLevel = 0;
    private int craftProgress = 0;
    /**
     * Fluid kind of the whole tank; it matters only while waterLevel is above 0. Draining with a
     * bucket clears it at level 0, but produceBonice leaves it unchanged.
     */
    private boolean isLava = false;

    /**
     * Packed 0xRRGGBB colour for each dye item, used for the menu colour properties and the
     * particle tint; items not in the map use 0xFFFFFF.
     */
    private static final Map<class_1792, Integer> DYE_COLORS = Map.ofEntries(
            Map.entry(class_1802.field_8446,    0xF9FFFE),
            Map.entry(class_1802.field_8192,    0xFED83D),
            Map.entry(class_1802.field_8492,    0xF9801D),
            Map.entry(class_1802.field_8264,    0xB02E26),
            Map.entry(class_1802.field_8408,    0x5E7C16),
            Map.entry(class_1802.field_8345,    0x3C44AA),
            Map.entry(class_1802.field_8632,    0x169C9C),
            Map.entry(class_1802.field_8099,    0x835432),
            Map.entry(class_1802.field_8330,    0xFF7FBE),
            Map.entry(class_1802.field_8131,    0x80C71F),
            Map.entry(class_1802.field_8296,    0x8932B8),
            Map.entry(class_1802.field_8669,    0xC74EBD),
            Map.entry(class_1802.field_8226,    0x1D1D21)
    );

    /**
     * Exposes tank level, craft progress, dye colour and fluid kind to the menu by index, using
     * the property constants from BoniceCartScreenHandler.
     */
    private final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case BoniceCartScreenHandler.PROP_WATER -> waterLevel;
                case BoniceCartScreenHandler.PROP_CRAFT -> craftProgress;
                // The 24-bit colour is split into two values: red shifted left 8 bits and ORed
                // with green here, blue alone in PROP_DYE_B. For c = 0x123456 this gives (0x12 <<
                // 8) | 0x34 = 0x1234, and PROP_DYE_B gives 0x56.
                case BoniceCartScreenHandler.PROP_DYE_RG -> { int c = DYE_COLORS.getOrDefault(cartInventory.method_5438(BoniceCartScreenHandler.SLOT_DYE).method_7909(), 0xFFFFFF); yield ((c >> 16 & 0xFF) << 8) | (c >> 8 & 0xFF); }
                case BoniceCartScreenHandler.PROP_DYE_B -> { int c = DYE_COLORS.getOrDefault(cartInventory.method_5438(BoniceCartScreenHandler.SLOT_DYE).method_7909(), 0xFFFFFF); yield c & 0xFF; }
                case BoniceCartScreenHandler.PROP_FLUID -> isLava ? 1 : 0;
                default -> 0;
            };
        }
        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case BoniceCartScreenHandler.PROP_WATER -> waterLevel = value;
                case BoniceCartScreenHandler.PROP_CRAFT -> craftProgress = value;
                case BoniceCartScreenHandler.PROP_FLUID -> isLava = (value == 1);
            }
        }
        @Override public int method_17389() { return BoniceCartScreenHandler.PROP_COUNT; }
    };

    /**
     * Kept so that resetWanderGoal can remove the exact instance added to field_6201 before adding
     * a new one.
     */
    private class_1394 wanderGoal;

    /**
     * Compared against p.method_5858(this) every 20 ticks. As a squared distance, 64.0 corresponds
     * to 8 blocks.
     */
    private static final double MAX_GUI_DISTANCE_SQ = 64.0;

    public BoniceCartEntity(class_1299<? extends class_1429> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Every tracked value declared above must get a default here; they all start at 0 or
        // false.
        builder.method_56912(ANIM_STATE, 0);
        builder.method_56912(ANIM_TOKEN, 0);
        builder.method_56912(OUTPUT_ITEM_ID, 0);
        builder.method_56912(OUTPUT_COUNT, 0);
        builder.method_56912(BOSS_TEXTURED, false);
    }

    /**
     * These read tracked values rather than fields, so they return synced data on the client too.
     */
    public int getAnimState()       { return field_6011.method_12789(ANIM_STATE); }
    public int getOutputItemId()    { return field_6011.method_12789(OUTPUT_ITEM_ID); }
    public int getOutputCount()     { return field_6011.method_12789(OUTPUT_COUNT); }

    /**
     * Publishes the output slot as a registry raw id and a count, so clients can see it without
     * the inventory. method_5773 calls this every 5 ticks.
     */
    private void syncOutputSlot() {
        class_1799 out = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_OUTPUT);
        // An empty slot is encoded as id 0 with count 0.
        int itemId = out.method_7960() ? 0 : class_7923.field_41178.method_10206(out.method_7909());
        int count  = out.method_7960() ? 0 : out.method_7947();
        if (field_6011.method_12789(OUTPUT_ITEM_ID) != itemId)  field_6011.method_12778(OUTPUT_ITEM_ID, itemId);
        if (field_6011.method_12789(OUTPUT_COUNT)  != count)    field_6011.method_12778(OUTPUT_COUNT, count);
    }
    public int getAnimToken()       { return field_6011.method_12789(ANIM_TOKEN); }

    /**
     * Writing a state equal to the current one would not change the tracked value, so the token is
     * bumped instead. The client then sees a new token and restarts the animation. The token wraps
     * within 0..255: for example, 255 becomes (256 & 0xFF) = 0.
     */
    private void setAnimState(int state) {
        int prev = field_6011.method_12789(ANIM_STATE);
        field_6011.method_12778(ANIM_STATE, state);
        if (prev == state) {
            field_6011.method_12778(ANIM_TOKEN,
                    (field_6011.method_12789(ANIM_TOKEN) + 1) & 0xFF);
        }
    }

    @Override
    protected void method_5959() {
        // Priority 4 at speed 0.8; resetWanderGoal repeats the same values so the replacement goal
        // behaves the same way.
        wanderGoal = new class_1394(this, 0.8);
        this.field_6201.method_6277(4, wanderGoal);
    }

    /**
     * Called when boss orbit ends. Replacing the goal instance makes wandering start fresh after
     * the velocity reset.
     */
    private void resetWanderGoal() {
        this.field_6201.method_6280(wanderGoal);
        wanderGoal = new class_1394(this, 0.8);
        this.field_6201.method_6277(4, wanderGoal);
    }

    // ── Particle helpers ──────────────────────────────────────────────────────

    private class_243 getDyeColor() {
        // Converts the dye slot's packed colour into three components from 0 to 1 for dust
        // particles. For example, 0xFF8000 gives (1.0, 0.50196, 0.0); an empty or unlisted dye
        // gives white (1, 1, 1).
        class_1799 dye = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_DYE);
        int c = DYE_COLORS.getOrDefault(dye.method_7909(), 0xFFFFFF);
        return new class_243(
                (c >> 16 & 0xFF) / 255.0,
                (c >> 8  & 0xFF) / 255.0,
                (c        & 0xFF) / 255.0);
    }

    /**
     * Casts the world to class_3218, so it must run on the server. Both callers run after the
     * client checks in method_5992 and method_5773.
     */
    private void spawnFluidParticles(boolean lava) {
        class_3218 sw = (class_3218) this.method_37908();
        double x = this.method_23317(), y = this.method_23318() + 0.5, z = this.method_23321();
        if (lava) {
            // Each loop pass spawns one particle with the same spread, so the counts 8 and 6 for
            // lava (10 and 5 for water) set how many appear.
            for (int i = 0; i < 8; i++) sw.method_14199(class_2398.field_11239, x, y, z, 1, 0.3, 0.3, 0.3, 0.0);
            for (int i = 0; i < 6; i++) sw.method_14199(class_2398.field_11240, x, y, z, 1, 0.25, 0.25, 0.25, 0.04);
        } else {
            for (int i = 0; i < 10; i++) sw.method_14199(class_2398.field_11202, x, y, z, 1, 0.3, 0.2, 0.3, 0.1);
            for (int i = 0; i < 5;  i++) sw.method_14199(class_2398.field_11241, x, y, z, 1, 0.2, 0.2, 0.2, 0.05);
        }
    }

    /**
     * Called on every fourth tick of progress, so the tint follows whatever dye is in the slot at
     * that moment.
     */
    private void spawnCraftingParticles() {
        class_3218 sw = (class_3218) this.method_37908();
        double x = this.method_23317(), y = this.method_23318() + 0.6, z = this.method_23321();
        class_243 color = getDyeColor();
        class_243 white = new class_243(1.0, 1.0, 1.0);
        // Gradual dye-colored sparkles while work is in progress
        sw.method_14199(new class_2390(color.method_46409(), 1.2f), x, y, z, 2, 0.2, 0.15, 0.2, 0.01);
        // The second particle fades from the dye colour to white and sits 0.15 higher.
        sw.method_14199(new class_5743(color.method_46409(), white.method_46409(), 1.0f), x, y + 0.15, z, 1, 0.15, 0.1, 0.15, 0.02);
    }

    /**
     * Runs just before produceBonice, so getDyeColor still reads the dye that is about to be used
     * up. If it ran after, a dye stack of 1 would leave the slot empty and the burst would be
     * white.
     */
    private void spawnCraftDoneParticles() {
        class_3218 sw = (class_3218) this.method_37908();
        double x = this.method_23317(), y = this.method_23318() + 0.5, z = this.method_23321();
        class_243 color = getDyeColor();
        class_243 white = new class_243(1.0, 1.0, 1.0);
        // Big burst of dye-colored and white sparkles
        sw.method_14199(new class_2390(color.method_46409(), 1.5f), x, y, z, 20, 0.4, 0.4, 0.4, 0.08);
        sw.method_14199(new class_5743(color.method_46409(), white.method_46409(), 1.2f), x, y, z, 15, 0.35, 0.35, 0.35, 0.1);
        sw.method_14199(class_2398.field_28013, x, y + 0.3, z, 12, 0.3, 0.3, 0.3, 0.05);
    }

    // ── Player interaction ────────────────────────────────────────────────────

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // While the holder is a villager in an active boss fight, interaction is refused on both
        // sides before anything else runs.
        class_1297 holder = this.method_60952();
        if (holder instanceof BoniceVillagerEntity v && v.getRamirezBoss().isBossActive()) {
            return class_1269.field_5814;
        }
        // The client only reports success; the server makes every inventory and tank change.
        if (this.method_37908().method_8608()) return class_1269.field_5812;

        class_1799 heldStack = player.method_5998(hand);

        boolean holdingWater = heldStack.method_7909() == class_1802.field_8705;
        boolean holdingLava  = heldStack.method_7909() == class_1802.field_8187;

        // Bucket: drain fluid out
        if (heldStack.method_7909() == class_1802.field_8550 && waterLevel > 0) {
            // Captured before isLava may be cleared below, so the returned bucket and the sound
            // match the fluid taken out. This empty-bucket branch comes before the fill branch and
            // the menu, so an empty bucket never opens the menu while the tank holds fluid.
            boolean wasLava = isLava;
            class_1792 bucketItem = wasLava ? class_1802.field_8187 : class_1802.field_8705;
            // When method_7337 is false, the empty bucket is used up. A single bucket in hand is
            // replaced by the filled one, while a larger stack loses one and the filled bucket
            // goes into the inventory.
            if (!player.method_7337()) {
                heldStack.method_7934(1);
                if (heldStack.method_7960()) {
                    player.method_6122(hand, new class_1799(bucketItem));
                } else {
                    player.method_31548().method_7398(new class_1799(bucketItem));
                }
            }
            // Draining to 0 resets the fluid kind, so either fluid can be poured in next.
            waterLevel--;
            if (waterLevel == 0) isLava = false;
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    wasLava ? class_3417.field_15202 : class_3417.field_15126,
                    this.method_5634(), 1.0f, 1.0f);
            return class_1269.field_5812;
        }

        // Bucket: fill fluid
        if (holdingWater || holdingLava) {
            // A non-empty tank only accepts its own fluid. For example, with 2 water buckets in
            // the tank, a lava bucket gets the drain-water message and nothing changes.
            if (waterLevel > 0 && isLava != holdingLava) {
                player.method_7353(holdingLava
                        ? class_2561.method_43471("bonice.cart.drain_water_first")
                        : class_2561.method_43471("bonice.cart.drain_lava_first"), true);
                return class_1269.field_5814;
            }
            // At MAX_WATER the player keeps the bucket and the call fails.
            if (waterLevel < BoniceCartScreenHandler.MAX_WATER) {
                waterLevel++;
                isLava = holdingLava;
                if (!player.method_7337()) {
                    // The whole hand stack is replaced by one empty bucket.
                    player.method_6122(hand, new class_1799(class_1802.field_8550));
                }
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        holdingLava ? class_3417.field_15010 : class_3417.field_14834,
                        this.method_5634(), 1.0f, 1.0f);
                spawnFluidParticles(holdingLava);
                setAnimState(ANIM_WATER_FILL);
                // tickAnimState counts this down and then switches to crafting or idle.
                animTimer = 20; // 20 ticks ≈ 1 s
                return class_1269.field_5812;
            }
            return class_1269.field_5814;
        }

        // Open GUI
        setAnimState(ANIM_GUI_OPEN);
        player.method_17355(this);
        return class_1269.field_5812;
    }

    /**
     * Title used for the menu opened through class_3908.
     */
    @Override public class_2561 method_5476() { return class_2561.method_43471("container.bonice.cart"); }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Opening the menu is reported to a villager holder as tampering before the handler is
        // built.
        alertLeashHolder(player);
        return new BoniceCartScreenHandler(syncId, playerInventory, cartInventory, propertyDelegate);
    }

    // ── Damage ────────────────────────────────────────────────────────────────

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only damage the superclass accepted, with a player as the source entity, alerts the
        // holder.
        boolean hit = super.method_5643(source, amount);
        if (hit && source.method_5529() instanceof class_1657 attacker) {
            alertLeashHolder(attacker);
        }
        return hit;
    }

    /**
     * Hands the item to the first player in the world's player list whose open menu uses this
     * cart's inventory; that player is not necessarily the closest. With no such viewer, the item
     * is dropped from the cart by method_5775.
     */
    private void giveItemToNearestViewer(class_1799 stack) {
        for (class_1657 p : this.method_37908().method_18456()) {
            if (p.field_7512 instanceof BoniceCartScreenHandler h && h.inventory == cartInventory) {
                p.method_31548().method_7398(stack);
                return;
            }
        }
        this.method_5775(stack);
    }

    /**
     * Does nothing unless the leash holder is a BoniceVillagerEntity.
     */
    private void alertLeashHolder(class_1657 intruder) {
        class_1297 holder = this.method_60952();
        if (holder instanceof BoniceVillagerEntity villager) villager.alertCartTampered(intruder);
    }

    // ── Ticking ───────────────────────────────────────────────────────────────

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only on the server. The client learns the results through the
        // tracked values.
        if (this.method_37908().method_8608()) return;
        // Animation state is updated before crafting, so a timer that expires this tick can be
        // followed by tickCrafting's own state change in the same tick.
        tickAnimState();
        tickCrafting();
        tickCloseDistantViewers();
        tickFloat();
        tickBossOrbit();
        // The output slot is published every 5 ticks, so clients may see it up to 4 ticks late.
        if (this.field_6012 % 5 == 0) syncOutputSlot();
    }

    // ── Boss orbit ─────────────────────────────────────────────────────────────
    /** True while the cart is being pulled toward its boss holder. */
    private boolean inBossOrbit = false;

    /**
     * While the leash holder is an alive villager with an active boss fight, applies a
     * velocity toward a point just below the holder each tick, scaled by distance.
     * When the fight ends, the cart is released and its wandering goal restarted.
     */
    private void tickBossOrbit() {
        class_1297 holder = method_60952();
        boolean shouldOrbit = holder instanceof BoniceVillagerEntity v
                && v.method_5805()
                && v.getRamirezBoss().isBossActive();

        // On the first tick without an active fight, inBossOrbit is cleared before the leash is
        // detached. super.method_5932 is called directly with dropItem false; with the flag
        // cleared, later method_5932 calls also behave normally again.
        if (!shouldOrbit) {
            if (inBossOrbit) {
                inBossOrbit = false;
                super.method_5932(true, false);
                field_5960 = false;
                field_6017 = 0;
                // Reset velocity with a slight downward push
                method_18800(0, -0.1, 0);
                field_6037 = true;
                method_5942().method_6340(); // clear stale pathfinding target from orbit
                resetWanderGoal();
            }
            return;
        }
        // Set on every active tick, so method_5932 ignores detach requests for the whole fight.
        inBossOrbit = true;

        BoniceVillagerEntity villager = (BoniceVillagerEntity) holder;
        double dx = villager.method_23317() - method_23317();
        // The target point is 1 block below the villager's position.
        double dy = villager.method_23318() - 1.0 - method_23318();
        double dz = villager.method_23321() - method_23321();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Too far away: stop moving
        if (dist > 128) {
            method_18800(0, 0, 0);
            field_6037 = true;
            field_6017 = 0;
            return;
        }

        // Proportional speed: fast when far, slow when close
        double speed = Math.min(dist * 0.20, 0.8);

        // Speed grows by 0.2 per block of distance up to 0.8: 0.4 at 2 blocks, and 0.8 at 4 blocks
        // or more. Within 0.1 blocks the velocity is left as it is, which also avoids dividing by
        // a near-zero distance.
        if (dist > 0.1) {
            method_18800(dx / dist * speed, dy / dist * speed, dz / dist * speed);
            field_6037 = true;
        }
        // field_6017 is zeroed on every orbit tick, including when velocity is unchanged.
        field_6017 = 0;
    }

    /**
     * Counteract water drag when the cart is pulled out of the water by the leash.
     * We only apply upward force if the holder is NOT also submerged, so that the
     * cart sinks normally when both the holder and cart are underwater.
     */
    private void tickFloat() {
        class_1297 holder = method_60952();
        // A cart with no holder gets no lift.
        if (holder == null) return;

        class_3610 cartWaterFluid = this.method_37908().method_8316(this.method_24515());
        if (!cartWaterFluid.method_15767(class_3486.field_15517)) return; // not in water

        // Check whether the holder itself is in water
        class_3610 holderFluid = this.method_37908().method_8316(holder.method_24515());
        if (holderFluid.method_15767(class_3486.field_15517)) return; // holder is also in water — don't float up

        class_243 vel = this.method_18798();
        // Vertical speed is raised to 0.05 only when it is lower. For example, -0.2 becomes 0.05
        // while 0.1 is kept, and horizontal speed is untouched.
        if (vel.field_1351 < 0.05) {
            this.method_18800(vel.field_1352, 0.05, vel.field_1350);
        }
    }

    private void tickAnimState() {
        int state = getAnimState();
        // WATER_FILL and CRAFT_DONE are timed states. After 20 ticks they return to CRAFTING if
        // progress is still above 0, otherwise to IDLE.
        if (state == ANIM_WATER_FILL || state == ANIM_CRAFT_DONE) {
            animTimer--;
            if (animTimer <= 0) setAnimState(craftProgress > 0 ? ANIM_CRAFTING : ANIM_IDLE);
        }
        // GUI_OPEN has no timer; it lasts as long as some player's open menu shares cartInventory.
        if (state == ANIM_GUI_OPEN) {
            boolean anyViewer = false;
            for (class_1657 p : this.method_37908().method_18456())
                if (p.field_7512 instanceof BoniceCartScreenHandler h && h.inventory == cartInventory)
                    { anyViewer = true; break; }
            if (!anyViewer) setAnimState(craftProgress > 0 ? ANIM_CRAFTING : ANIM_IDLE);
        }
    }

    private void tickCloseDistantViewers() {
        // Runs once every 20 ticks, and calls method_7346 only on class_3222 viewers farther than
        // MAX_GUI_DISTANCE_SQ.
        if (this.field_6012 % 20 != 0) return;
        for (class_1657 p : this.method_37908().method_18456()) {
            if (p.field_7512 instanceof BoniceCartScreenHandler h && h.inventory == cartInventory
                    && p.method_5858(this) > MAX_GUI_DISTANCE_SQ && p instanceof class_3222 sp)
                sp.method_7346();
        }
    }

    private void tickCrafting() {
        // ── Auto-fill water/lava tank from slot 0 ────────────────────────────
        class_1799 fluidSlot = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_WATER);
        // Each tick moves at most one bucket: a full bucket adds one level and sends an empty
        // bucket out, or an empty bucket removes one level and sends a filled bucket out.
        boolean slotIsWater = fluidSlot.method_7909() == class_1802.field_8705;
        boolean slotIsLava  = fluidSlot.method_7909() == class_1802.field_8187;
        boolean slotIsEmptyBucket = fluidSlot.method_7909() == class_1802.field_8550;

        // A full bucket stays in the slot untouched when its fluid differs from a non-empty tank,
        // or when the tank is at MAX_WATER.
        if ((slotIsWater || slotIsLava) && waterLevel < BoniceCartScreenHandler.MAX_WATER) {
            // Only accept if tank is empty OR the fluid type matches
            if (waterLevel == 0 || isLava == slotIsLava) {
                waterLevel++;
                isLava = slotIsLava;
                // The slot is set to empty rather than reduced by one.
                cartInventory.method_5447(BoniceCartScreenHandler.SLOT_WATER, class_1799.field_8037); // consume bucket
                giveItemToNearestViewer(new class_1799(class_1802.field_8550)); // return empty bucket
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        slotIsLava ? class_3417.field_15010 : class_3417.field_14834, this.method_5634(), 1.0f, 1.0f);
                spawnFluidParticles(slotIsLava);
            }
        } else if (slotIsEmptyBucket && waterLevel > 0) {
            // Auto-drain: return fluid bucket when empty bucket is in slot 0
            boolean wasLava = isLava;
            class_1792 bucketItem = wasLava ? class_1802.field_8187 : class_1802.field_8705;
            waterLevel--;
            if (waterLevel == 0) isLava = false;
            // As with filling, the whole slot is cleared while one filled bucket is returned.
            cartInventory.method_5447(BoniceCartScreenHandler.SLOT_WATER, class_1799.field_8037); // consume empty bucket
            giveItemToNearestViewer(new class_1799(bucketItem));
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    wasLava ? class_3417.field_15202 : class_3417.field_15126, this.method_5634(), 1.0f, 1.0f);
        }

        // ── Crafting ─────────────────────────────────────────────────────────
        BoniceCartScreenHandler.RecipeEntry recipe = getCurrentRecipe();

        // Progress advances by one per tick while a recipe matches and the tank holds fluid. When
        // it reaches MAX_CRAFT, one item is produced and progress restarts at 0.
        if (recipe != null && waterLevel > 0) {
            int state = getAnimState();
            // Only IDLE or GUI_OPEN switch to CRAFTING, so a running WATER_FILL or CRAFT_DONE
            // timer plays out first.
            if (state == ANIM_IDLE || state == ANIM_GUI_OPEN) setAnimState(ANIM_CRAFTING);
            craftProgress++;
            // Sparkles appear at progress 4, 8, 12 and so on.
            if (craftProgress % 4 == 0) spawnCraftingParticles();
            if (craftProgress >= BoniceCartScreenHandler.MAX_CRAFT) {
                craftProgress = 0;
                spawnCraftDoneParticles();
                produceBonice(recipe);
                setAnimState(ANIM_CRAFT_DONE);
                animTimer = 20; // 20 ticks ≈ 1 s
            }
        } else if (craftProgress > 0) {
            // Losing the recipe or the fluid throws away all progress; it does not pause it.
            craftProgress = 0;
            if (getAnimState() == ANIM_CRAFTING) setAnimState(ANIM_IDLE);
        }
    }

    /**
     * Returns the recipe keyed by the dye item, or null unless all four inputs are present, the
     * special slot holds the recipe's special item, the fluid kind matches what LAVA_RECIPES
     * requires, and the output is empty or the same result below its max stack size. The tank
     * level itself is checked by tickCrafting.
     */
    @Nullable
    private BoniceCartScreenHandler.RecipeEntry getCurrentRecipe() {
        class_1799 dye     = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_DYE);
        class_1799 special = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_SPECIAL);
        class_1799 ice     = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_ICE);
        class_1799 sugar   = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_SUGAR);
        class_1799 output  = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_OUTPUT);

        if (dye.method_7960() || special.method_7960() || ice.method_7960() || sugar.method_7960()) return null;
        BoniceCartScreenHandler.RecipeEntry recipe = BoniceCartScreenHandler.RECIPES.get(dye.method_7909());
        if (recipe == null) return null;
        if (special.method_7909() != recipe.special()) return null;
        boolean needsLava = BoniceCartScreenHandler.LAVA_RECIPES.contains(dye.method_7909());
        // With an empty tank isLava is usually false, so only non-lava recipes pass this check;
        // tickCrafting's waterLevel test still blocks crafting.
        if (needsLava != isLava) return null; // correct fluid required
        // For example, an output stack already at its max count blocks crafting until it is
        // emptied.
        if (!output.method_7960() && (output.method_7909() != recipe.result() || output.method_7947() >= output.method_7914()))
            return null;
        return recipe;
    }

    /**
     * Uses one of each input and one fluid level. The clamp keeps waterLevel at 0 or above, and
     * isLava is left unchanged even at 0.
     */
    private void produceBonice(BoniceCartScreenHandler.RecipeEntry recipe) {
        cartInventory.method_5438(BoniceCartScreenHandler.SLOT_ICE).method_7934(1);
        cartInventory.method_5438(BoniceCartScreenHandler.SLOT_SUGAR).method_7934(1);
        cartInventory.method_5438(BoniceCartScreenHandler.SLOT_DYE).method_7934(1);
        cartInventory.method_5438(BoniceCartScreenHandler.SLOT_SPECIAL).method_7934(1);
        waterLevel = Math.max(0, waterLevel - 1);

        class_1799 output = cartInventory.method_5438(BoniceCartScreenHandler.SLOT_OUTPUT);
        // A new output stack starts at count 1; otherwise the existing stack grows by one, which
        // getCurrentRecipe has already checked stays within the max.
        if (output.method_7960()) {
            cartInventory.method_5447(BoniceCartScreenHandler.SLOT_OUTPUT, new class_1799(recipe.result()));
        } else {
            output.method_7933(1);
        }

        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_14703, this.method_5634(), 0.5f, 1.8f);
    }

    // ── NBT ───────────────────────────────────────────────────────────────────

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The inventory is saved as a full-size list so empty slots keep their indices. Tank,
        // progress, fluid kind, orbit flag and texture flag follow under the keys that method_5749
        // reads back.
        class_2371<class_1799> items = class_2371.method_10213(BoniceCartScreenHandler.INVENTORY_SIZE, class_1799.field_8037);
        for (int i = 0; i < items.size(); i++) items.set(i, cartInventory.method_5438(i));
        class_1262.method_5426(nbt, items, this.method_56673());
        nbt.method_10569("WaterLevel", waterLevel);
        nbt.method_10569("CraftProgress", craftProgress);
        nbt.method_10556("IsLava", isLava);
        nbt.method_10556("InBossOrbit", inBossOrbit);
        nbt.method_10556("BossTextured", isBossTextured());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_2371<class_1799> items = class_2371.method_10213(BoniceCartScreenHandler.INVENTORY_SIZE, class_1799.field_8037);
        class_1262.method_5429(nbt, items, this.method_56673());
        // Every slot is overwritten, so slots missing from the tag become empty.
        for (int i = 0; i < items.size(); i++) cartInventory.method_5447(i, items.get(i));
        waterLevel = nbt.method_10550("WaterLevel");
        craftProgress = nbt.method_10550("CraftProgress");
        isLava = nbt.method_10577("IsLava");
        // Restoring inBossOrbit means a reloaded cart refuses detach requests until tickBossOrbit
        // finds no active fight and releases it.
        inBossOrbit = nbt.method_10577("InBossOrbit");
        if (nbt.method_10577("BossTextured")) setBossTextured(true);
    }

    // ── Leash detach ──────────────────────────────────────────────────────────

    /** Ignored while in boss orbit; otherwise detaches without dropping an item. */
    @Override
    public void method_5932(boolean sendPacket, boolean dropItem) {
        if (this.inBossOrbit) return; // stay attached during boss orbit
        // Every detach passes false for dropItem, whatever the caller asked for.
        super.method_5932(sendPacket, false);
    }

    // ── Leash events ──────────────────────────────────────────────────────────

    @Override
    public void method_60960(class_9817.class_9818 data) {
        // On the client the superclass handles the leash data and no villager is notified.
        if (this.method_37908().method_8608()) { super.method_60960(data); return; }

        class_1297 prevHolder = this.method_60952();
        super.method_60960(data);

        class_1297 newHolder = this.method_60952();
        // Holders are compared before and after, so villagers are told only about real changes. A
        // move between two villagers notifies both of them.
        if (prevHolder == newHolder) return;

        if (prevHolder instanceof BoniceVillagerEntity v)    v.notifyCartUnleashed();
        if (newHolder  instanceof BoniceVillagerEntity v2)   v2.notifyCartLeashed();
    }

    // ── Death ─────────────────────────────────────────────────────────────────

    @Override
    public void method_6078(class_1282 source) {
        class_1297 holder = this.method_60952();
        if (holder instanceof BoniceVillagerEntity villager) villager.onBossCartDied();
        // field_5960 is cleared before detaching. The detach goes through the override, so it does
        // nothing while inBossOrbit is still set.
        this.field_5960 = false;
        this.method_5932(true, false);
        super.method_6078(source);
    }

    /**
     * Detaches through the override before removal, so during boss orbit the leash stays in place.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Detach before removal
        this.method_5932(true, false);
        super.method_5650(reason);
    }

    /**
     * During boss orbit, true only while the holder is alive and its boss fight is active.
     * Otherwise follows a villager holder, or the default.
     */
    @Override
    public boolean method_5740() {
        // Rechecks the holder directly rather than trusting inBossOrbit alone, because
        // tickBossOrbit updates that flag only once per tick.
        if (this.inBossOrbit) {
            class_1297 holder = this.method_60952();
            if (holder instanceof BoniceVillagerEntity v && v.method_5805() && v.getRamirezBoss().isBossActive()) return true;
            return false;
        }
        class_1297 holder = this.method_60952();
        if (holder instanceof BoniceVillagerEntity villager) return villager.method_5740();
        return super.method_5740();
    }

    // ── Misc ──────────────────────────────────────────────────────────────────

    @Override public boolean method_6481(class_1799 stack) { return false; }
    /**
     * No offspring is created, method_6481 refuses every stack, and method_5994 plays no sound.
     */
    @Override @Nullable public class_1296 method_5613(class_3218 world, class_1296 entity) { return null; }
    @Override @Nullable protected class_3414 method_5994() { return null; }
    @Override protected float method_6107() { return 0.4F; }
    @Override @Nullable protected class_3414 method_6011(class_1282 src) { return class_3417.field_14808; }
    @Override @Nullable protected class_3414 method_6002() { return class_3417.field_15215; }
    /**
     * Empty override, so method_5712 plays nothing for the block below.
     */
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
    /**
     * The offset points straight up by half the entity's height.
     */
    @Override public class_243 method_29919() { return new class_243(0, this.method_17682() * 0.5, 0); }

    // ── GeckoLib ──────────────────────────────────────────────────────────────

    private static final RawAnimation ANIM_WATER_FILL_ANIM = RawAnimation.begin().thenLoop("animation.bonice_cart.water_fill");
    /**
     * GUI_OPEN plays once and holds its last frame; each other animation loops until the state
     * changes.
     */
    private static final RawAnimation ANIM_GUI_OPEN_ANIM   = RawAnimation.begin().thenPlayAndHold("animation.bonice_cart.gui_open");
    private static final RawAnimation ANIM_CRAFTING_ANIM   = RawAnimation.begin().thenLoop("animation.bonice_cart.crafting");
    private static final RawAnimation ANIM_CRAFT_DONE_ANIM = RawAnimation.begin().thenLoop("animation.bonice_cart.craft_done");
    private static final RawAnimation ANIM_IDLE_ANIM       = RawAnimation.begin().thenLoop("animation.bonice_cart.idle");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 passed here is the controller's transition length, in ticks, between animations.
        controllers.add(new AnimationController<>(this, "action", 5, state -> {
            int animState = this.getAnimState();
            int token = this.getAnimToken();
            // A new token, which setAnimState produces when the same state is requested again,
            // restarts the current animation from the start.
            if (token != lastSeenToken) {
                lastSeenToken = token;
                state.getController().forceAnimationReset();
            }
            // Only touch the controller when the anim state actually changed.
            if (animState == ANIM_IDLE && lastAppliedAnimState != ANIM_IDLE) {
                lastAppliedAnimState = -1;
            }
            // setAnimation is called only when the state differs from the last one applied; a
            // repeat of the same state relies on the token reset above.
            if (animState != lastAppliedAnimState) {
                lastAppliedAnimState = animState;
                switch (animState) {
                    case ANIM_WATER_FILL    -> state.setAnimation(ANIM_WATER_FILL_ANIM);
                    case ANIM_GUI_OPEN      -> state.setAnimation(ANIM_GUI_OPEN_ANIM);
                    case ANIM_CRAFTING      -> state.setAnimation(ANIM_CRAFTING_ANIM);
                    case ANIM_CRAFT_DONE    -> state.setAnimation(ANIM_CRAFT_DONE_ANIM);
                    default                 -> state.setAnimation(ANIM_IDLE_ANIM);
                }
            }
            // Always continues, so the controller never stops on its own.
            return PlayState.CONTINUE;
        }));
    }

    /**
     * Returns the cache created together with this entity.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
}
