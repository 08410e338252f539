// Stand-in for JEI's IGuiHelper: makes drawables.
package mezz.jei.api.helpers;

import net.minecraft.class_2960;

import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;

public interface IGuiHelper {
    IDrawableBuilder drawableBuilder(class_2960 texture, int u, int v, int width, int height);

    IDrawableAnimated createAnimatedRecipeArrow(int ticksPerCycle);
}
