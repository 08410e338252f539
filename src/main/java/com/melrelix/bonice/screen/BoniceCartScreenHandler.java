/*
 * Backs the bonice cart menu: it lays out six filtered container slots plus the 36 player slots
 * and exposes five synced integer properties to the screen. It also checks recipes against a table
 * keyed by dye item. The screen reads water level, craft progress, fluid type and packed dye
 * colour through the property delegate, while hasValidRecipe and getResultItem look at the current
 * slot contents. Shift-click moves stacks between container indices 0–5 and player indices 6–41.
 * Taking from the output slot reports the item to the advancement hook for server players.
 */
package com.melrelix.bonice.screen;

import com.melrelix.bonice.advancement.BoniceAdvancements;
import com.melrelix.bonice.item.ModItems;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3913;

public class BoniceCartScreenHandler extends class_1703 {

    // IDs de slot
    public static final int SLOT_WATER   = 0;
    public static final int SLOT_ICE     = 1;
    public static final int SLOT_SUGAR   = 2;
    public static final int SLOT_DYE     = 3;
    public static final int SLOT_SPECIAL = 4;
    public static final int SLOT_OUTPUT  = 5;
    /**
     * Also the menu index of the first player slot, which the shift-click logic uses to tell
     * container slots from player slots.
     */
    public static final int INVENTORY_SIZE = 6;

    // IDs de property
    public static final int PROP_WATER    = 0;
    public static final int PROP_CRAFT    = 1;
    /**
     * PROP_DYE_RG holds red in bits 8–15 and green in bits 0–7, and PROP_DYE_B holds blue in bits
     * 0–7, as getDyeColor unpacks them.
     */
    public static final int PROP_DYE_RG   = 2;
    public static final int PROP_DYE_B    = 3;
    public static final int PROP_FLUID    = 4; // 0=agua, 1=lava
    /**
     * Sizes the client-side property array and is the count that array reports.
     */
    public static final int PROP_COUNT    = 5;

    // Tintes cuyos recipes requieren lava
    public static final Set<class_1792> LAVA_RECIPES = Set.of(
            class_1802.field_8492, class_1802.field_8296, class_1802.field_8669,
            class_1802.field_8330, class_1802.field_8226
    );

    // Niveles máximos
    public static final int MAX_WATER = 4;
    public static final int MAX_CRAFT = 400;
    public static final int PHASE_WATER = 80;
    public static final int PHASE_PIPES = 200;

    // Tabla de recipes: tinte → item especial + resultado
    public record RecipeEntry(class_1792 special, class_1792 result) {}

    /**
     * Each dye maps to exactly one special item and one result. The keys also feed the dye slot
     * filter and the special items feed the special slot filter, so a new entry here widens both
     * slots. Map.ofEntries throws at class load on a duplicate dye key.
     */
    public static final Map<class_1792, RecipeEntry> RECIPES = Map.ofEntries(
            Map.entry(class_1802.field_8446, new RecipeEntry(class_1802.field_8324,  ModItems.BONICE_WHITE)),
            Map.entry(class_1802.field_8192, new RecipeEntry(class_1802.field_8491,  ModItems.BONICE_YELLOW)),
            Map.entry(class_1802.field_8492, new RecipeEntry(class_1802.field_8135,  ModItems.BONICE_ORANGE)),
            Map.entry(class_1802.field_8264, new RecipeEntry(class_1802.field_16998, ModItems.BONICE_RED)),
            Map.entry(class_1802.field_8408, new RecipeEntry(class_1802.field_8073,  ModItems.BONICE_GREEN)),
            Map.entry(class_1802.field_8345, new RecipeEntry(class_1802.field_28410, ModItems.BONICE_BLUE)),
            Map.entry(class_1802.field_8632, new RecipeEntry(class_1802.field_8178,  ModItems.BONICE_CYAN)),
            Map.entry(class_1802.field_8099, new RecipeEntry(class_1802.field_8116,  ModItems.BONICE_BROWN)),
            Map.entry(class_1802.field_8330, new RecipeEntry(class_1802.field_8613,  ModItems.BONICE_LIGHTPINK)),
            Map.entry(class_1802.field_8131, new RecipeEntry(class_1802.field_8828,  ModItems.BONICE_LIME)),
            Map.entry(class_1802.field_8296, new RecipeEntry(class_1802.field_8233,  ModItems.BONICE_PURPLE)),
            Map.entry(class_1802.field_8669, new RecipeEntry(class_1802.field_8614,  ModItems.BONICE_BRIGHTPINK)),
            Map.entry(class_1802.field_8226, new RecipeEntry(class_1802.field_17515, ModItems.BONICE_BLACK))
    );

    /**
     * Public so the recipe helpers and callers can read slot contents directly.
     */
    public final class_1263    inventory;
    private final class_3913 propertyDelegate;

    // ── Constructor cliente ──────────────────────────────────────────
    public BoniceCartScreenHandler(int syncId, class_1661 playerInv) {
        // Client side: a fresh six-slot inventory and a plain array whose values are filled in by
        // property sync once the delegate is added at the end of the main constructor.
        this(syncId, playerInv, new class_1277(INVENTORY_SIZE), new class_3913() {
            private final int[] data = new int[PROP_COUNT];
            public int method_17390(int i)        { return data[i]; }
            public void method_17391(int i, int v) { data[i] = v; }
            public int method_17389()               { return PROP_COUNT; }
        });
    }

    // ── Constructor servidor ─────────────────────────────────────────
    public BoniceCartScreenHandler(int syncId, class_1661 playerInv,
                                    class_1263 inventory, class_3913 propertyDelegate) {
        super(ModScreenHandlers.BONICE_CART, syncId);
        // Rejects an inventory smaller than six slots before any slot is created over it.
        method_17359(inventory, INVENTORY_SIZE);
        this.inventory        = inventory;
        this.propertyDelegate = propertyDelegate;

        // fluido — un solo item a la vez
        method_7621(new SingleItemSlot(inventory, SLOT_WATER, 8, 57,
                class_1802.field_8705, class_1802.field_8187, class_1802.field_8550));

        // hielo
        method_7621(new FilteredSlot(inventory, SLOT_ICE, 47, 57,
                class_1802.field_8426, class_1802.field_8081, class_1802.field_8178));

        // azúcar (solo)
        method_7621(new FilteredSlot(inventory, SLOT_SUGAR, 66, 57,
                class_1802.field_8479));

        // tinte — acepta cualquier color listado en RECIPES
        method_7621(new FilteredSlot(inventory, SLOT_DYE, 92, 57,
                dyeItems()));

        // item especial — acepta cualquiera de los listados en RECIPES
        method_7621(new FilteredSlot(inventory, SLOT_SPECIAL, 111, 57,
                specialItems()));

        // bonice terminado — solo se extrae, no se mete
        method_7621(new OutputSlot(inventory, SLOT_OUTPUT, 151, 57));

        // Inventario jugador 3 filas
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9–35 in rows of nine; for example, row 1, col 2 is index
                // 20 at x 44, y 102.
                method_7621(new class_1735(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0–8 sit on their own row at y 142, below the main inventory.
            method_7621(new class_1735(playerInv, col, 8 + col * 18, 142));
        }

        // Registers the five properties for syncing so the client helpers below see server values.
        method_17360(propertyDelegate);
    }

    // ── Helpers para el Screen ───────────────────────────────────────
    public int getWaterLevel()    { return propertyDelegate.method_17390(PROP_WATER); }
    public int getCraftProgress() { return propertyDelegate.method_17390(PROP_CRAFT); }
    public boolean isLava()         { return propertyDelegate.method_17390(PROP_FLUID) == 1; }

    public int getDyeColor() {
        int rg = propertyDelegate.method_17390(PROP_DYE_RG);
        int b  = propertyDelegate.method_17390(PROP_DYE_B);
        // Rebuilds 0xRRGGBB; for example, rg 0x12AB and b 0x00CD give 0x120000 | 0xAB00 | 0xCD =
        // 0x12ABCD.
        return ((rg >> 8) & 0xFF) << 16 | (rg & 0xFF) << 8 | (b & 0xFF);
    }

    /** Devuelve true si hay todo lo necesario para arrancar el craft. */
    public boolean hasValidRecipe() {
        class_1799 dye     = inventory.method_5438(SLOT_DYE);
        class_1799 special = inventory.method_5438(SLOT_SPECIAL);
        class_1799 water     = inventory.method_5438(SLOT_WATER);
        class_1799 ice     = inventory.method_5438(SLOT_ICE);
        class_1799 sugar   = inventory.method_5438(SLOT_SUGAR);

        // All five input slots must be filled, though stack counts are not checked.
        if (dye.method_7960() || special.method_7960()) return false;
        if (water.method_7960() || ice.method_7960() || sugar.method_7960()) return false;

        // The dye picks the recipe, and the special item must be exactly the one paired with it.
        RecipeEntry recipe = RECIPES.get(dye.method_7909());
        if (recipe == null) return false;
        if (special.method_7909() != recipe.special()) return false;

        // Verificar que el fluido coincide con lo que requiere el recipe
        boolean needsLava = LAVA_RECIPES.contains(dye.method_7909());
        // Lava dyes need fluid type 1, and every other dye needs type 0, so a wrong fluid blocks
        // an otherwise complete recipe.
        boolean hasLava   = propertyDelegate.method_17390(PROP_FLUID) == 1;
        return needsLava == hasLava;
    }

    /** Devuelve el item de resultado del recipe actual, o AIR si no hay recipe válido. */
    public class_1792 getResultItem() {
        class_1799 dye = inventory.method_5438(SLOT_DYE);
        RecipeEntry recipe = RECIPES.get(dye.method_7909());
        // Looks only at the dye, ignoring the special item and the fluid, so the result can be
        // non-empty when hasValidRecipe is false.
        return recipe != null ? recipe.result() : class_1802.field_8162;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;

        class_1799 stack = slot.method_7677();
        class_1799 copy  = stack.method_7972();

        // From player slots, only indices 0–4 are tried, because the end index is exclusive, so
        // nothing is shifted into the output slot.
        if (slotIndex >= INVENTORY_SIZE) {
            if (!method_7616(stack, 0, INVENTORY_SIZE - 1, false)) return class_1799.field_8037;
        } else {
            // From container slots, the stack goes to the player slots and fills from the last
            // slot backwards.
            if (!method_7616(stack, INVENTORY_SIZE, field_7761.size(), true)) return class_1799.field_8037;
        }

        // An emptied slot is cleared; a partly moved stack only marks the inventory changed.
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else                   slot.method_7668();
        // Runs the take hook with the moved copy, so shift-clicking the output also reaches the
        // advancement callback.
        slot.method_7667(player, copy);

        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    // ── Slot que acepta solo los items de su lista ───────────────────
    private static class FilteredSlot extends class_1735 {
        /**
         * Matched by item identity; a stack of any other item is refused.
         */
        private final class_1792[] allowed;
        FilteredSlot(class_1263 inv, int idx, int x, int y, class_1792... allowed) {
            super(inv, idx, x, y);
            this.allowed = allowed;
        }
        @Override
        public boolean method_7680(class_1799 stack) {
            for (class_1792 item : allowed)
                if (stack.method_7909() == item) return true;
            return false;
        }
    }

    // ── Slot filtrado que admite un solo item ────────────────────────
    private static class SingleItemSlot extends FilteredSlot {
        SingleItemSlot(class_1263 inv, int idx, int x, int y, class_1792... allowed) {
            super(inv, idx, x, y, allowed);
        }
        /**
         * Limits this slot to a single item, so only one fluid item sits in it at a time.
         */
        @Override public int method_7675() { return 1; }
    }

    // ── Output: no acepta items desde fuera, solo extracción ─────────
    private static class OutputSlot extends class_1735 {
        OutputSlot(class_1263 inv, int idx, int x, int y) {
            super(inv, idx, x, y);
        }
        @Override
        public boolean method_7680(class_1799 stack) { return false; }

        @Override
        public void method_7667(class_1657 player, class_1799 stack) {
            // Only server players trigger the advancement; the take still proceeds for everyone.
            if (player instanceof class_3222 sp)
                BoniceAdvancements.onBonicePickedUp(sp, stack.method_7909());
            super.method_7667(player, stack);
        }
    }

    private static class_1792[] dyeItems() {
        // Order follows map iteration, which doesn't matter because the filter only tests
        // membership.
        return RECIPES.keySet().toArray(new class_1792[0]);
    }

    private static class_1792[] specialItems() {
        return RECIPES.values().stream().map(RecipeEntry::special).toArray(class_1792[]::new);
    }
}
