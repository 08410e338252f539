/*
 * Runs the base method_7861 first and returns its result untouched. Only when world.method_8608()
 * is false does it add 2000 particles one block above the user's y. In that case it also strips
 * each class_1308 that passes method_5805, inside a wide box around the user, of its target and
 * its running target-selector goals.
 */
package com.melrelix.bonice.item;

import com.melrelix.bonice.mixin.MobEntityAccessor;

import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

public class BrightPinkBoniceItem extends class_1792 {
    private static final double DETARGET_RADIUS = 100.0;

    public BrightPinkBoniceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);

        if (!world.method_8608()) {
            class_3218 sw = (class_3218) world;
            double x = user.method_23317();
            double y = user.method_23318() + 1.0;
            double z = user.method_23321();

            sw.method_14199(class_2398.field_11204, x, y, z, 2000, 1.2, 1.2, 1.2, 0.04);

            // Each axis gets 200, twice DETARGET_RADIUS, centred on the user's method_19538
            // position.
            List<class_1308> nearby = sw.method_8390(
                class_1308.class,
                class_238.method_30048(user.method_19538(), DETARGET_RADIUS * 2, DETARGET_RADIUS * 2, DETARGET_RADIUS * 2),
                mob -> mob.method_5805()
            );

            // Los mobs cercanos olvidan su objetivo y detienen sus metas de selección de objetivo activas
            for (class_1308 mob : nearby) {
                mob.method_5980(null);
                ((MobEntityAccessor) mob).getTargetSelector().method_35115().forEach(g -> {
                    // Only goals reporting method_19056 as true are stopped; the selector is
                    // reached through MobEntityAccessor.
                    if (g.method_19056()) {
                        g.method_6270();
                    }
                });
            }
        }

        return result;
    }
}
