/*
 * Loads JEI's plugins and checks the mod's cart recipe category. It must have thirteen recipes,
 * each drawn with six slots in a fixed order and a fluid slot picked by its dye. The cart spawn
 * egg must be its catalyst, and one click area must sit on BoniceCartScreen.
 */
package com.melrelix.bonice.client.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melrelix.bonice.client.BoniceCartScreen;
import com.melrelix.bonice.item.ModItems;

import java.util.List;
import java.util.Set;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.load.PluginLoader;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class JeiPluginTest {
    @Test
    void categoryShowsThirteenRecipesCatalystAndClickArea() {
        PluginLoader jei = PluginLoader.load();
        var type = BoniceCartRecipeCategory.TYPE;
        List<BoniceRecipe> recipes = jei.getRecipes(type);
        assertEquals(13, recipes.size());
        // Recipes whose dye is one of these five items must show field_8187 in the fluid slot and
        // all others field_8705; the count below expects exactly five of the first kind.
        Set<class_1792> lavaDyes = Set.of(class_1802.field_8492, class_1802.field_8296, class_1802.field_8669,
            class_1802.field_8330, class_1802.field_8226);
        int lava = 0;
        for (BoniceRecipe recipe : recipes) {
            class_332 ctx = new class_332();
            // Each recipe is drawn into a fresh context at 0,0, so index 0 of its texture list is
            // the first texture that this draw made.
            var slots = jei.draw(type, recipe, ctx, 0, 0).getSlots();
            assertEquals(6, slots.size());
            // Slot 5 is the only output; the other five slots are inputs.
            assertEquals(RecipeIngredientRole.OUTPUT, slots.get(5).role());
            assertEquals(5, slots.stream().filter(s -> s.role() == RecipeIngredientRole.INPUT).count());
            class_1792 fluid = slots.get(0).stacks().get(0).method_7909();
            assertEquals(lavaDyes.contains(recipe.dye()) ? class_1802.field_8187 : class_1802.field_8705, fluid);
            if (fluid == class_1802.field_8187) lava++;
            // Slots 1 to 5 in order hold field_8426, field_8479, the recipe's dye, its special
            // item and then its result; slot 0 is the fluid checked above.
            assertEquals(List.of(class_1802.field_8426, class_1802.field_8479, recipe.dye(), recipe.special(), recipe.result()),
                slots.subList(1, 6).stream().map(s -> s.stacks().get(0).method_7909()).toList());
            assertEquals(95, ctx.textures.get(0).x()); // the animated arrow
        }
        assertEquals(5, lava);
        assertSame(ModItems.BONICE_CART_SPAWN_EGG, jei.getCatalysts(type).get(0).method_7909());
        // Only the first click area is checked: it must cover BoniceCartScreen at x 130, y 50, 20
        // by 20, and open only this category.
        var area = jei.getClickAreas().get(0);
        assertEquals(BoniceCartScreen.class, area.screenClass());
        assertEquals(List.of(type), area.recipeTypes());
        assertEquals(List.of(130, 50, 20, 20), List.of(area.x(), area.y(), area.width(), area.height()));
    }
}
