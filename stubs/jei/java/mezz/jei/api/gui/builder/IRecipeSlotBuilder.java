// Stand-in for JEI's IRecipeSlotBuilder: fills one recipe slot.
package mezz.jei.api.gui.builder;

import net.minecraft.class_1799;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(class_1799 stack);
}
