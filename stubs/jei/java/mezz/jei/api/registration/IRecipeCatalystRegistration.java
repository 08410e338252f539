// Stand-in for JEI's IRecipeCatalystRegistration.
package mezz.jei.api.registration;

import net.minecraft.class_1799;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(class_1799 catalyst, RecipeType<?>... recipeTypes);
}
