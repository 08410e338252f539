package com.melrelix.bonice.item;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Bonice Morado — al comerlo, teletransporta al usuario 10 bloques hacia
 * donde está mirando (o hasta el primer bloque sólido, lo que ocurra antes).
 */
public class PurpleBoniceItem extends class_1792 {

    private static final double TELEPORT_DISTANCE = 10.0;

    public PurpleBoniceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);

        // The cast to class_3218 only happens when method_8608() is false.
        if (!world.method_8608()) {
            teleportForward(user, (class_3218) world);
        }

        return result;
    }

    private void teleportForward(class_1309 user, class_3218 world) {
        // Normalized, so TELEPORT_DISTANCE is measured along the look direction: 10 from the
        // origin.
        class_243 look = user.method_5828(1.0f).method_1029();
        class_243 origin = user.method_33571();
        class_243 target = origin.method_1019(look.method_1021(TELEPORT_DISTANCE));

        // Raycast para detectar paredes entre el origen y el destino
        class_3965 hit = world.method_17742(new class_3959(
                origin, target,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                user
        ));

        class_243 dest;
        // Backing off 0.6 along the look keeps the destination out of the hit block. A hit 4 away
        // puts the destination 3.4 from the origin.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            // Colocar justo delante del bloque
            dest = hit.method_17784().method_1020(look.method_1021(0.6));
        } else {
            dest = target;
        }
        // El rayo sale de los ojos: bajar el destino a los pies, salvo si cae sobre un suelo
        if (hit.method_17783() != class_239.class_240.field_1332 || hit.method_17780() != class_2350.field_11036) {
            // Shifts the destination by the gap between origin and feet. For example, an origin at
            // y 65.62 with feet at y 64.0 lowers it by 1.62.
            dest = dest.method_1020(origin.method_1020(user.method_19538()));
        }

        if (user instanceof class_3222 player) {
            player.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
        } else {
            user.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
        }

        // The sound plays at the destination, in the user's method_5634() category.
        world.method_43128(null, dest.field_1352, dest.field_1351, dest.field_1350,
                class_3417.field_14890,
                user.method_5634(), 1.0f, 1.0f);
    }
}
