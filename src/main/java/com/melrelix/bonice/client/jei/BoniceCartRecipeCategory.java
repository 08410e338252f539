/*
 * Describes one JEI recipe category for Bonice cart recipes. TYPE identifies it to the plugin, and
 * the constructor builds a static icon and an animated arrow from JEI's GUI helper. setRecipe
 * fills one row with five input slots and one output slot from the BoniceRecipe accessors. draw
 * adds only the arrow, so all recipes look alike apart from their slot items.
 */
package com.melrelix.bonice.client.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Draws the 5-slot Bonice cart recipe (fluid + ice + sugar + dye + special → result).
 */
@Environment(EnvType.CLIENT)
public class BoniceCartRecipeCategory implements IRecipeCategory<BoniceRecipe> {

    /**
     * The plugin uses this same TYPE for recipes, the catalyst and the click area, so changing its
     * namespace or path moves all of them together.
     */
    public static final RecipeType<BoniceRecipe> TYPE = RecipeType.create(
            "bonice", "bonice_cart", BoniceRecipe.class
    );

    /**
     * The output item at x 120 is 16 pixels wide and ends at 136, inside this width.
     */
    private static final int WIDTH  = 138;
    private static final int HEIGHT = 36;

    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    private static final class_2960 ICON_TEXTURE =
            class_2960.method_60655("bonice", "textures/gui/bonice_cart_icon.png");

    public BoniceCartRecipeCategory(IGuiHelper guiHelper) {
        // A 0,0 to 16,16 region of a texture declared as 16 by 16 takes the whole image as the
        // icon.
        this.icon = guiHelper.drawableBuilder(ICON_TEXTURE, 0, 0, 16, 16)
                .setTextureSize(16, 16)
                .build();
        // 40 is the number of ticks for one full sweep of the arrow.
        this.arrow = guiHelper.createAnimatedRecipeArrow(40);
    }

    @Override
    public RecipeType<BoniceRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public class_2561 getTitle() {
        return class_2561.method_43471("jei.bonice.category.bonice_cart");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void draw(BoniceRecipe recipe, IRecipeSlotsView slots,
                     class_332 context, double mouseX, double mouseY) {
        // Sits between the last input at x 81 and the output at x 120; the recipe, slots and mouse
        // arguments are not used.
        arrow.draw(context, 95, 10);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BoniceRecipe recipe, IFocusGroup focuses) {
        // Inputs step 20 pixels apart (1, 21, 41, 61, 81) in the order fluid, ice, sugar, dye,
        // special. The INPUT and OUTPUT roles tell JEI which stacks count as uses and which as
        // results.
        int y = 9;
        builder.addSlot(RecipeIngredientRole.INPUT,  1, y)
                .addItemStack(recipe.fluidStack());
        builder.addSlot(RecipeIngredientRole.INPUT, 21, y)
                .addItemStack(recipe.iceStack());
        builder.addSlot(RecipeIngredientRole.INPUT, 41, y)
                .addItemStack(recipe.sugarStack());
        builder.addSlot(RecipeIngredientRole.INPUT, 61, y)
                .addItemStack(recipe.dyeStack());
        builder.addSlot(RecipeIngredientRole.INPUT, 81, y)
                .addItemStack(recipe.specialStack());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 120, y)
                .addItemStack(recipe.resultStack());
    }
}
