/*
 * Registers the cart menu type under the bonice_cart id while this class initializes, using the
 * two-argument client constructor as the factory. register() only logs, and calling it loads the
 * class and so triggers that registration.
 */
package com.melrelix.bonice.screen;

import com.melrelix.bonice.BoniceMod;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7699;
import net.minecraft.class_7923;

public final class ModScreenHandlers {

    public static final class_3917<BoniceCartScreenHandler> BONICE_CART =
            class_2378.method_10230(
                    class_7923.field_41187,
                    BoniceMod.id("bonice_cart"),
                    new class_3917<>(BoniceCartScreenHandler::new, class_7699.method_45397()));

    private ModScreenHandlers() {}

    public static void register() {
        BoniceMod.LOGGER.info("Screen handlers de Bonice registrados.");
    }
}
