// Stand-in for JEI's IGuiHandlerRegistration: only click areas, which the Bonice mod adds.
package mezz.jei.api.registration;

import net.minecraft.class_465;

import mezz.jei.api.recipe.RecipeType;

public interface IGuiHandlerRegistration {
    void addRecipeClickArea(Class<? extends class_465<?>> screenClass, int x, int y, int width, int height,
                            RecipeType<?>... recipeTypes);
}
