// Stand-in for JEI's runtime: loads the "jei_mod_plugin" entrypoints, keeps what they register, lays out and draws recipes.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

public final class PluginLoader implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
    public static final class_2960 ARROW_TEXTURE = class_2960.method_60655("jei", "textures/gui/recipe_arrow.png");
    private static final int ARROW_WIDTH = 24, ARROW_HEIGHT = 17;

    /** A click area on a screen class, in coordinates relative to the screen's background. */
    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
    }

    public record Slot(RecipeIngredientRole role, int x, int y, List<class_1799> stacks) implements IRecipeSlotBuilder {
        @Override
        public IRecipeSlotBuilder addItemStack(class_1799 stack) {
            stacks.add(stack);
            return this;
        }
    }

    /** A recipe laid out by its category: its slots in the order added. */
    public static final class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        private final List<Slot> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }

        public List<Slot> getSlots() {
            return slots;
        }
    }

    private record TextureDrawable(class_2960 texture, int u, int v, int width, int height, int textureWidth,
                                   int textureHeight) implements IDrawable {
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        /**
         * The texture size set on the builder is not passed on, so the draw call treats the
         * texture as 256 by 256, while JEI draws with the size that was set.
         */
        public void draw(class_332 context, int x, int y) { context.method_25302(texture, x, y, u, v, width, height); }
    }

    private static final IFocusGroup NO_FOCUS = new IFocusGroup() { };

    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<class_1799>> catalysts = new LinkedHashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();

    private PluginLoader(List<IModPlugin> plugins) {
        this.plugins = List.copyOf(plugins);
    }

    /** Starts JEI: every plugin registers its categories, then recipes, then catalysts, then GUI handlers. */
    public static PluginLoader load() {
        PluginLoader jei = new PluginLoader(FabricLoader.getInstance().getEntrypoints("jei_mod_plugin", IModPlugin.class));
        // Only these four registration steps run in this stub; JEI also calls other plugin hooks,
        // such as those for item subtypes, ingredients, transfer handlers and onRuntimeAvailable.
        jei.plugins.forEach(p -> p.registerCategories(jei));
        jei.plugins.forEach(p -> p.registerRecipes(jei));
        jei.plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        jei.plugins.forEach(p -> p.registerGuiHandlers(jei));
        return jei;
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type, List.of());
    }

    public List<class_1799> getCatalysts(RecipeType<?> type) { return catalysts.getOrDefault(type, List.of()); }

    public List<ClickArea> getClickAreas() { return clickAreas; }

    /** Lays out a recipe through its category. */
    public <T> RecipeLayout layout(RecipeType<T> type, T recipe) {
        RecipeLayout layout = new RecipeLayout();
        // The focus group is always empty here, whereas JEI passes the ingredient the user looked
        // up, which a category may use to choose what to show.
        category(type).setRecipe(layout, recipe, NO_FOCUS);
        return layout;
    }

    /** Lays out and draws a recipe through its category. */
    public <T> RecipeLayout draw(RecipeType<T> type, T recipe, class_332 context, double mouseX, double mouseY) {
        RecipeLayout layout = layout(type, recipe);
        category(type).draw(recipe, layout, context, mouseX, mouseY);
        return layout;
    }

    private <T> IRecipeCategory<T> category(RecipeType<T> type) {
        IRecipeCategory<T> category = getCategory(type);
        if (category == null) throw new IllegalStateException("No recipe category " + type.uid());
        return category;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
                throw new IllegalStateException("Duplicate recipe category " + category.getRecipeType().uid());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        category(type);
        added.forEach(type.recipeClass()::cast);
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(class_1799 catalyst, RecipeType<?>... types) {
        for (RecipeType<?> type : types) {
            category(type);
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public void addRecipeClickArea(Class<? extends class_465<?>> screenClass, int x, int y, int width, int height,
                                   RecipeType<?>... types) {
        for (RecipeType<?> type : types) category(type);
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(types)));
    }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public IDrawableBuilder drawableBuilder(class_2960 texture, int u, int v, int width, int height) {
        return new IDrawableBuilder() {
            private int textureWidth = 256, textureHeight = 256;

            public IDrawableBuilder setTextureSize(int w, int h) {
                textureWidth = w;
                textureHeight = h;
                return this;
            }
            public IDrawable build() { return new TextureDrawable(texture, u, v, width, height, textureWidth, textureHeight); }
        };
    }

    /** An arrow that fills from left to right once every ticksPerCycle game ticks (20 a second). */
    @Override
    public IDrawableAnimated createAnimatedRecipeArrow(int ticksPerCycle) {
        return new IDrawableAnimated() {
            public int getWidth() { return ARROW_WIDTH; }
            public int getHeight() { return ARROW_HEIGHT; }
            public void draw(class_332 context, int xOffset, int yOffset) {
                long tick = System.currentTimeMillis() / 50;
                int shown = (int) (ARROW_WIDTH * (tick % ticksPerCycle) / ticksPerCycle);
                context.method_25302(ARROW_TEXTURE, xOffset, yOffset, 0, 0, shown, ARROW_HEIGHT);
            }
        };
    }
}
