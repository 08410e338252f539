package com.melrelix.bonice.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3913;
import net.minecraft.class_3929;

import org.junit.jupiter.api.Test;

class CartScreenTest {
    /**
     * One world shared by every draw in this class.
     */
    private static final TestWorld T = new TestWorld();

    /** Draws the screen (in a 276x266 window: the GUI at 50,50) for a handler with these properties. */
    private static class_332 draw(int water, int craft, boolean lava) {
        // Property order: 0 water, 1 craft progress, 2 and 3 the high and low parts of the dye
        // colour (0x8932 and 0xB8 give fills in 0xFF8932B8), 4 lava as 1 or 0.
        int[] props = {water, craft, 0x8932, 0xB8, lava ? 1 : 0};
        var handler = new BoniceCartScreenHandler(1, T.player.method_31548(), new class_1277(6), new class_3913() {
            public int method_17390(int i) { return props[i]; }
            public void method_17391(int i, int v) { props[i] = v; }
            public int method_17389() { return props.length; }
        });
        var screen = class_3929.open(handler, T.player.method_31548(), class_2561.method_43470("Cart"));
        // A 176x166 GUI in a 276x266 window sits at (276-176)/2 = 50 and (266-166)/2 = 50.
        screen.init(276, 266);
        class_332 ctx = new class_332();
        screen.method_25394(ctx, 0, 0, 0f);
        return ctx;
    }

    @Test
    void drawsTankPhasesInFluidAndDyeColoursAndTheTexture() {
        class_332 idle = draw(2, 0, false);
        // At craft progress 0 the only fill is the tank, drawn in the water colour.
        assertEquals(List.of(new class_332.Fill(58, 92, 75, 124, 0xFF1A6ECC)), idle.fills);
        assertEquals(List.of(new class_332.Texture(class_2960.method_60655("bonice", "textures/gui/bonice_cart.png"),
            50, 50, 0, 0, 176, 166)), idle.textures);
        // The texture must exist on the classpath, not just be named.
        assertNotNull(getClass().getClassLoader().getResource("assets/bonice/textures/gui/bonice_cart.png"));

        // water phase: the intake bar half full
        assertTrue(draw(2, 40, false).fills.contains(new class_332.Fill(76, 110, 84, 120, 0xFF1A6ECC)));
        // pipe phase, lava: full intake bar in lava, cold pipe in cold lava, special in yellow, dye pipe in the dye colour
        List<class_332.Fill> pipes = draw(2, 180, true).fills;
        // The intake bar spans x 76 to 92, 16 pixels: progress 40 fills 8 of them, and 180 fills
        // all 16 in the lava colour.
        assertTrue(pipes.contains(new class_332.Fill(76, 110, 92, 120, 0xFFFF6600)));
        // With lava set, each pipe takes its own colour: cold lava, yellow for the special and the
        // dye colour from properties 2 and 3.
        assertTrue(pipes.contains(new class_332.Fill(183, 118, 187, 120, 0xFFFFC49E)));
        assertTrue(pipes.contains(new class_332.Fill(183, 109, 194, 114, 0xFFFFFF00)));
        assertTrue(pipes.contains(new class_332.Fill(183, 121, 191, 123, 0xFF8932B8)));
        // tank phase: the tank fills from the top in the dye colour, half way at 340
        assertTrue(draw(2, 340, false).fills.contains(new class_332.Fill(201, 59, 218, 91, 0xFF8932B8)));
    }
}
