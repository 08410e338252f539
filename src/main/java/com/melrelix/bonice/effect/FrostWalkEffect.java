/*
 * Freezes still water under an entity into frosted ice and restores it later, using the same
 * scheme as the lava effect. method_5572 converts blocks on the server and queues them in PENDING.
 * The registerTick listeners count entries down each server tick and restore water at zero, and
 * they restore every remaining entry when the server stops. No advancement is triggered here, and
 * without a registerTick call nothing is ever restored.
 */
package com.melrelix.bonice.effect;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

/**
 * 踏冰 Frost Walk —— 每 tick 将玩家脚下的水源方块转为霜冰 (frosted ice)，并在 60 游戏刻（3 秒）后复原。
 * 半径 1+level。
 */
public class FrostWalkEffect extends class_1291 {

    /** 冰 → 水的复原延迟：60 游戏刻（3 秒） */
    private static final int REVERT_DELAY = 60;

    /**
     * Immutable, so each tick pass builds a replacement record with one tick fewer.
     */
    private record PendingRevert(class_3218 world, class_2338 pos, int ticksLeft) {}

    private static final List<PendingRevert> PENDING = new ArrayList<>();

    public FrostWalkEffect() {
        super(class_4081.field_18271, 0x88CCFF);
    }

    /** 注册全局 server tick，处理冰 → 水的延迟复原。 */
    public static void registerTick() {
        // With REVERT_DELAY 60, an entry reaches 0 on its 60th end-of-tick pass. Registering twice
        // would count it down twice per tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (PENDING.isEmpty()) return;
            var it = PENDING.iterator();
            // Entries that are not yet due collect in a separate list that replaces PENDING after
            // the loop, so PENDING is not edited during iteration.
            var keep = new ArrayList<PendingRevert>();
            while (it.hasNext()) {
                var r = it.next();
                int left = r.ticksLeft() - 1;
                if (left <= 0) {
                    // Particles appear only if the block was still frosted ice; otherwise the
                    // entry is just dropped.
                    if (revert(r)) {
                        double cx = r.pos().method_10263() + 0.5;
                        double cy = r.pos().method_10264() + 1.0;
                        double cz = r.pos().method_10260() + 0.5;
                        r.world().method_14199(class_2398.field_28013, cx, cy, cz, 12, 0.3, 0.2, 0.3, 0.1);
                        r.world().method_14199(class_2398.field_23956, cx, cy, cz, 8, 0.3, 0.2, 0.3, 0.05);
                        r.world().method_14199(class_2398.field_11202, cx, cy, cz, 6, 0.2, 0.1, 0.2, 0.3);
                    }
                } else {
                    keep.add(new PendingRevert(r.world(), r.pos(), left));
                }
            }
            PENDING.clear();
            PENDING.addAll(keep);
        });
        // 服务器停止时立即恢复全部待恢复方块，避免永久残留
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Restores everything still queued, whatever its remaining count.
            for (var r : PENDING) revert(r);
            PENDING.clear();
        });
    }

    /** 方块仍是霜冰时复原为水；返回是否已复原。 */
    private static boolean revert(PendingRevert r) {
        // A block that something else has changed since freezing is left as it is.
        if (!r.world().method_8320(r.pos()).method_27852(class_2246.field_10110)) return false;
        r.world().method_8501(r.pos(), class_2246.field_10382.method_9564());
        return true;
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        class_1937 world = entity.method_37908();
        // Only the server changes blocks, which also keeps the class_3218 casts below on the
        // server side.
        if (world.method_8608()) return true;

        // 扫描玩家脚下 (y-1) 方圆 (1 + amplifier) 内的水源方块
        class_2338 pos = entity.method_24515();
        // Amplifier 0 gives radius 1, a 3 by 3 area; amplifier 2 gives radius 3, a 7 by 7 area.
        int radius = 1 + amplifier;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                class_2338 check = pos.method_10069(dx, -1, dz);
                class_2680 state = world.method_8320(check);
                // 水源方块 (level 0)，不是流动水
                if (state.method_27852(class_2246.field_10382)
                        && state.method_26227().method_15771()) {
                    // 上方必须是空气，否则视为水下
                    class_2338 above = check.method_10084();
                    if (world.method_8320(above).method_26215()) {
                        // Once frozen, the block no longer matches water, so it is queued only
                        // once until it is restored.
                        world.method_8501(check, class_2246.field_10110.method_9564());
                        PENDING.add(new PendingRevert((class_3218) world, check.method_10062(), REVERT_DELAY));
                    }
                }
            }
        }
        return true;
    }
}
