// Stand-in for Minecraft 1.21.1's LivingEntity (intermediary class_1309): health from attributes, damage with its
// attacker, death (drops, AFTER_KILLED_OTHER_ENTITY, removal), status effects that tick and expire, air under water,
// equipment, item use (eating over time, shields) and food.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final class_8080 field_42108 = new class_8080();
    public float field_6241, field_6283;
    private float health;
    private class_1309 attacker;
    int lastAttackedTime;
    private boolean dead;
    public boolean field_6252;
    private class_1799 activeItem = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTimeLeft;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.get(type);
        if (defaults != null) defaults.baseValues.forEach((attribute, base) -> attributes.put(attribute, new class_1324(base)));
        health = method_6063();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        // Falls back to the attribute's default when the entity lacks it; Minecraft throws an
        // IllegalArgumentException instead.
        return instance != null ? instance.method_6194() : attribute.comp_349().defaultValue();
    }

    public float method_6032() { return health; }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }

    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    public class_1309 method_6065() { return attacker; }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    /** Adds the effect, keeping an existing one that is stronger or lasts longer. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(slotOf(hand)); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slotOf(hand), stack); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    private static class_1304 slotOf(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }

    public void method_6104(class_1268 hand) { field_6252 = true; }

    /** Starts using the stack in the hand: eaten when its use time is over, or held up (a shield). */
    public void method_6019(class_1268 hand) {
        activeItem = method_5998(hand);
        activeHand = hand;
        itemUseTimeLeft = activeItem.method_7909().method_7881(activeItem, this);
    }

    /** Blocking: a shield held up for 5 ticks or more. */
    public boolean method_6039() {
        return activeItem.method_31574(class_1802.field_8255) && activeItem.method_7909().method_7881(activeItem, this) - itemUseTimeLeft >= 5;
    }

    public class_1799 method_18866(class_1937 world, class_1799 stack, class_4174 food) {
        for (class_4174.Effect e : food.effects())
            if (random.method_43057() < e.probability()) {
                class_1293 effect = e.effect();
                method_6092(new class_1293(effect.method_5579(), effect.method_5584(), effect.method_5578()));
            }
        if (!(this instanceof class_1657 p && p.method_7337())) stack.method_7934(1);
        return stack;
    }

    public boolean method_18395(class_1309 target) {
        return target.method_5805() && !(target instanceof class_1657 p && (p.method_7337() || p.method_7325()));
    }

    public boolean method_5643(class_1282 source, float amount) {
        // Skips Minecraft's armor, shield blocking and brief invulnerability after a hit, so the
        // full amount comes off health.
        if (method_37908().method_8608() || !method_5805() || amount <= 0) return false;
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
            lastAttackedTime = field_6012;
        }
        method_6033(health - amount);
        playSound(health > 0 ? method_6011(source) : method_6002());
        if (health <= 0) method_6078(source);
        return true;
    }

    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        class_1297 killer = source.method_5529();
        if (method_37908() instanceof class_3218 world) {
            method_6099(world, source, killer instanceof class_1657);
            if (killer != null) ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, killer, this);
        }
        // Removal is immediate here; Minecraft removes a dying entity after a 20-tick death
        // animation.
        method_5650(class_1297.class_5529.field_26998);
    }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {}

    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }
    protected float method_6107() { return 1.0f; }

    void playSound(class_3414 sound) {
        if (sound != null) method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), method_6107(), 1f);
    }

    @Override
    void baseTick() {
        super.baseTick();
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        if (method_5777(class_3486.field_15517)) {
            method_5855(method_5669() - 1);
            if (method_5669() <= -20) {
                method_5855(0);
                method_5643(method_37908().method_48963().method_48824(), 2f);
            }
        } else if (method_5669() < method_5748()) {
            method_5855(Math.min(method_5748(), method_5669() + 4));
        }
        for (Map.Entry<class_6880<class_1291>, class_1293> e : new ArrayList<>(effects.entrySet()))
            if (!e.getValue().update(this) && effects.get(e.getKey()) == e.getValue()) effects.remove(e.getKey());
    }

    @Override
    void tickMovement() {
        if (!activeItem.method_7960() && itemUseTimeLeft > 0 && --itemUseTimeLeft == 0) {
            class_1799 result = activeItem.method_7909().method_7861(activeItem, method_37908(), this);
            method_6122(activeHand, result);
            activeItem = class_1799.field_8037;
        }
        if (!method_37908().method_8608()) tickAi();
        super.tickMovement();
    }

    void tickAi() {}

    @Override void onMoved(double distance) { field_42108.update(distance); }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Saved as an int of hundredths, so 7.5 health becomes 750; Minecraft saves it as a float.
        nbt.method_10569("Health", Math.round(health * 100));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Health")) health = nbt.method_10550("Health") / 100f;
    }
}
