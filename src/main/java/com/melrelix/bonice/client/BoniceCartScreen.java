/*
 * Draws the client-side panel for the cart's menu. It shows the state that BoniceCartScreenHandler
 * exposes as colored rectangles under a texture. Each background pass reads the water level, craft
 * progress, dye color and lava flag from the handler. It then draws one of three stages: a fluid
 * bar, then three pipe routes, then a top-down fill of the tank. drawPipe spreads a single
 * progress fraction along a route's segments in array order and hands each segment to fillBar,
 * which turns a fill length and direction into one rectangle.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class BoniceCartScreen extends class_465<BoniceCartScreenHandler> {

    private static final class_2960 TEXTURE = class_2960.method_60655("bonice", "textures/gui/bonice_cart.png");

    /**
     * Panel size in pixels; the centering offsets and the final texture draw both use these.
     */
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 166;

    /**
     * Fill directions stored as the fifth entry of each pipe segment; drawPipe measures
     * LEFT_TO_RIGHT segments by width and every other direction by height.
     */
    private static final int LEFT_TO_RIGHT = 0;
    private static final int BOTTOM_TO_TOP = 1;
    private static final int TOP_TO_BOTTOM = 2;

    // 每段管道为 {x, y, 宽, 高, 填充方向}
    private static final int[][] PIPE_COLD = {
        {133, 68, 4, 2, LEFT_TO_RIGHT},
        {136, 64, 1, 4, BOTTOM_TO_TOP},
        {136, 24, 1, 35, BOTTOM_TO_TOP},
        {136, 23, 3, 2, LEFT_TO_RIGHT},
        {145, 23, 5, 2, LEFT_TO_RIGHT},
    };
    private static final int COLOR_COLD = 0xFFADE8F4; // 浅蓝

    private static final int[][] PIPE_SPECIAL = {
        {133, 59, 11, 5, LEFT_TO_RIGHT},
        {140, 15, 4, 44, BOTTOM_TO_TOP},
        {141, 13, 9, 5, LEFT_TO_RIGHT},
    };
    private static final int COLOR_SPECIAL = 0xFFFFFF00; // 暖黄色

    /**
     * No color constant goes with this route: it is painted with the handler's dye color at draw
     * time.
     */
    private static final int[][] PIPE_DYE = {
        {133, 71, 8, 2, LEFT_TO_RIGHT},
        {140, 64, 1, 8, BOTTOM_TO_TOP},
        {145, 27, 5, 1, LEFT_TO_RIGHT},
    };

    /**
     * Tank rectangle relative to the panel's corner; it receives the dye-colored fill during the
     * last crafting stage.
     */
    private static final int TANK_X = 151;
    private static final int TANK_Y = 9;
    private static final int TANK_W = 17;
    private static final int TANK_H = 65;
    private static final int COLOR_FLUID_WATER = 0xFF1A6ECC;
    private static final int COLOR_FLUID_LAVA = 0xFFFF6600; // 亮橙
    /**
     * Takes the place of COLOR_COLD on the cold route whenever the handler reports lava.
     */
    private static final int COLOR_COLD_LAVA = 0xFFFFC49E;

    public BoniceCartScreen(BoniceCartScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = GUI_WIDTH;
        this.field_2779 = GUI_HEIGHT;
        this.field_25268 = 6;
        this.field_25270 = 72;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Offsets that center the panel inside field_22789 by field_22790, with integer division
        // rounding an odd remainder down; every later rectangle is placed relative to them.
        int x = (this.field_22789 - GUI_WIDTH) / 2;
        int y = (this.field_22790 - GUI_HEIGHT) / 2;

        int waterLevel = this.field_2797.getWaterLevel();
        int craftProgress = this.field_2797.getCraftProgress();
        int dyeRgb = this.field_2797.getDyeColor();
        // Forces the alpha byte to 0xFF so the RGB value from the handler draws opaque.
        int dyeColor = 0xFF000000 | dyeRgb;
        boolean lava = this.field_2797.isLava();
        int fluidColor = lava ? COLOR_FLUID_LAVA : COLOR_FLUID_WATER;
        int coldColor = lava ? COLOR_COLD_LAVA : COLOR_COLD;

        if (waterLevel > 0) {
            // Multiplies before dividing so integer math keeps precision; a level of half
            // MAX_WATER fills 32 of the 65 rows. The bar sits at x 8 (TANK_X − 143) with the
            // tank's y and size.
            int filled = waterLevel * TANK_H / BoniceCartScreenHandler.MAX_WATER;
            fillBar(context, x, y, TANK_X - 143, TANK_Y, TANK_W, TANK_H, filled, BOTTOM_TO_TOP, fluidColor);
        }

        if (craftProgress > 0) {
            int phaseWater = BoniceCartScreenHandler.PHASE_WATER;
            int phasePipes = BoniceCartScreenHandler.PHASE_PIPES;
            // The tank stage gets whatever part of MAX_CRAFT the water and pipe stages leave over.
            int phaseTank = BoniceCartScreenHandler.MAX_CRAFT - phaseWater - phasePipes;

            // Stage one: the 16-pixel input bar at (26, 60) grows with progress, so halfway
            // through PHASE_WATER it is 8 pixels wide.
            if (craftProgress <= phaseWater) {
                float f = craftProgress / (float) phaseWater;
                fillBar(context, x, y, 26, 60, 16, 10, (int)(16 * f), LEFT_TO_RIGHT, fluidColor);
            } else if (craftProgress <= phaseWater + phasePipes) {
                fillBar(context, x, y, 26, 60, 16, 10, 16, LEFT_TO_RIGHT, fluidColor);

                // Stage two: the bar stays full and all three routes advance together by the same
                // fraction of their own lengths.
                float f = (float)(craftProgress - phaseWater) / phasePipes;
                drawPipe(context, x, y, PIPE_COLD, f, coldColor);    // 冷水用冷水色
                drawPipe(context, x, y, PIPE_SPECIAL, f, COLOR_SPECIAL); // 特制液保持黄色
                drawPipe(context, x, y, PIPE_DYE, f, dyeColor);      // 染色液用染色
            } else {
                fillBar(context, x, y, 26, 60, 16, 10, 16, LEFT_TO_RIGHT, fluidColor);

                drawPipe(context, x, y, PIPE_COLD, 1.0f, coldColor);   // 冷水用冷水色
                drawPipe(context, x, y, PIPE_SPECIAL, 1.0f, COLOR_SPECIAL); // 特制液保持黄色
                drawPipe(context, x, y, PIPE_DYE, 1.0f, dyeColor);     // 染色液用染色

                // Stage three: the routes are drawn full and the tank fills top to bottom; halfway
                // through phaseTank gives (int)(65 × 0.5) = 32 rows.
                float f = (float)(craftProgress - phaseWater - phasePipes) / phaseTank;
                fillBar(context, x, y, TANK_X, TANK_Y, TANK_W, TANK_H, (int)(TANK_H * f), TOP_TO_BOTTOM, dyeColor);
            }
        }

        // Drawn after the fills so the texture lies over them.
        context.method_25302(TEXTURE, x, y, 0, 0, GUI_WIDTH, GUI_HEIGHT);
    }

    /**
     * Sums each segment's length along its fill direction, turns the fraction into a pixel budget,
     * then spends that budget on the segments in array order so the flow follows the route. For
     * PIPE_COLD the total is 4+4+35+3+5 = 51. At 0.5 the budget is 25, which fills the first two
     * segments and 17 rows of the third, and the loop stops once the budget reaches zero.
     */
    private void drawPipe(class_332 context, int guiX, int guiY, int[][] segments, float fraction, int color) {
        int totalLen = 0;
        for (int[] seg : segments) {
            totalLen += (seg[4] == LEFT_TO_RIGHT) ? seg[2] : seg[3];
        }
        int pixelsToFill = (int)(totalLen * fraction);
        for (int[] seg : segments) {
            int sx = seg[0], sy = seg[1], sw = seg[2], sh = seg[3], dir = seg[4];
            int segLen = (dir == LEFT_TO_RIGHT) ? sw : sh;
            if (pixelsToFill <= 0) break;
            int fill = Math.min(pixelsToFill, segLen);
            fillBar(context, guiX, guiY, sx, sy, sw, sh, fill, dir, color);
            pixelsToFill -= fill;
        }
    }

    /**
     * Clamps filled to the bar's length and draws one rectangle given as left, top, right, bottom.
     * Bottom-to-top anchors at the lower edge: with bh 65 and 32 filled, it spans by+33 to by+65.
     * A fill of zero or less draws nothing.
     */
    private void fillBar(class_332 context, int guiX, int guiY, int bx, int by, int bw, int bh, int filled, int dir, int color) {
        if (filled <= 0) return;
        if (dir == LEFT_TO_RIGHT) {
            int w = Math.min(filled, bw);
            context.method_25294(guiX + bx, guiY + by, guiX + bx + w, guiY + by + bh, color);
        } else if (dir == BOTTOM_TO_TOP) {
            int h = Math.min(filled, bh);
            context.method_25294(guiX + bx, guiY + by + bh - h, guiX + bx + bw, guiY + by + bh, color);
        } else {
            // TOP_TO_BOTTOM: 从上往下填充
            int h = Math.min(filled, bh);
            context.method_25294(guiX + bx, guiY + by, guiX + bx + bw, guiY + by + h, color);
        }
    }

    /**
     * Empty body, so the superclass's version of this step does not run.
     */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {}

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Runs method_57734 with delta and then draws the panel, so the whole panel belongs to the
        // background pass.
        this.method_57734(delta);
        this.method_2389(context, delta, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Runs after the superclass render, with the current mouse position.
        this.method_2380(context, mouseX, mouseY);
    }
}
