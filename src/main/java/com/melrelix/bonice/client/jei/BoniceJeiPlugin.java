/*
 * Connects Bonice to JEI, which finds the class through @JeiPlugin and identifies it by PLUGIN_ID.
 * The register methods add the cart category, turn each entry of BoniceCartScreenHandler.RECIPES
 * into a BoniceRecipe, link the cart spawn egg as a catalyst and add a click area on the cart
 * screen. Every one of these uses BoniceCartRecipeCategory.TYPE as the shared key.
 */
package com.melrelix.bonice.client.jei;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.client.BoniceCartScreen;
import com.melrelix.bonice.item.ModItems;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * JEI integration for Bonice. Shows the Bonice cart recipes ([dye]+[special] → result)
 * in their own category.
 */
@Environment(EnvType.CLIENT)
@JeiPlugin
public class BoniceJeiPlugin implements IModPlugin {

    private static final class_2960 PLUGIN_ID = BoniceMod.id("jei_plugin");

    @Override
    public class_2960 getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // The category gets JEI's GUI helper here because its constructor needs it to build the
        // icon and arrow.
        registration.addRecipeCategories(
                new BoniceCartRecipeCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each map key becomes the dye, and the value supplies special and result. The list
        // follows the map's iteration order, and an empty map leaves the category with no recipes.
        List<BoniceRecipe> recipes = BoniceCartScreenHandler.RECIPES.entrySet().stream()
                .map(e -> new BoniceRecipe(
                        e.getKey(),
                        e.getValue().special(),
                        e.getValue().result()
                ))
                .toList();
        registration.addRecipes(BoniceCartRecipeCategory.TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The catalyst is a fresh one-item stack of the spawn egg, shown next to the category.
        registration.addRecipeCatalyst(
                new class_1799(ModItems.BONICE_CART_SPAWN_EGG),
                BoniceCartRecipeCategory.TYPE
        );
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Clickable area on the cart screen that opens the recipe category.
        registration.addRecipeClickArea(
                BoniceCartScreen.class,
                130, 50, 20, 20,
                BoniceCartRecipeCategory.TYPE
        );
    }
}
