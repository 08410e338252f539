/*
 * Creates and registers thirteen Bonice food items, a tab icon item and two spawn eggs in
 * class_7923.field_41178, under ids built by BoniceMod.id. All of them are static fields set when
 * the class loads. Each Bonice pairs a class_4174 food from below with a stack size of 64. Colours
 * with extra behaviour use their own item subclass, while the rest go through the bonice helper as
 * a plain class_1792. register() places the Bonices and eggs in two creative groups via
 * ItemGroupEvents. The food fields sit above the item fields because Java runs static initialisers
 * in textual order, and an item built earlier would receive null.
 */
package com.melrelix.bonice.item;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.entity.ModEntities;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_4174;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class ModItems {

    /**
     * The class only holds static registrations and is never instantiated.
     */
    private ModItems() {}

    /**
     * The id is "bonice_" plus color, so "brown" registers as bonice_brown. It is used for brown,
     * green, red, white and yellow, whose eating effects come entirely from their food component.
     */
    private static class_1792 bonice(String color, class_4174 food) {
        // The value returned by method_10230 is stored in the field, so callers hold the
        // registered item.
        return class_2378.method_10230(
                class_7923.field_41178,
                BoniceMod.id("bonice_" + color),
                new class_1792(new class_1792.class_1793().method_7889(64).method_19265(food))
        );
    }

    // ── Propiedades FoodComponent ────────────────────────────────────────────

    private static final float SATURATION = 0.4f;
    /**
     * Durations are ticks at 20 per second, as the seconds in these comments show: 60 ticks is 3
     * s.
     */
    private static final int DURATION   = 60;   // 3 s
    /**
     * This is used only by FOOD_YELLOW's single effect entry.
     */
    private static final int DURATION_L = 200;  // 10 s
    /**
     * FOOD_GREEN uses this for both of its entries, and FOOD_BROWN for its one entry, whose third
     * argument 9 is the highest in this table.
     */
    private static final int DURATION_LL = 1200; // 1 min

    // Rojo — sin efecto extra
    private static final class_4174 FOOD_PLAIN = new class_4174.class_4175()
            .method_19238(8).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19242();

    // Blanco
    private static final class_4174 FOOD_WHITE = new class_4174.class_4175()
            .method_19238(6).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5924, DURATION, 1), 1f)
            .method_19242();

    // Amarillo
    private static final class_4174 FOOD_YELLOW = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5910, DURATION_L, 1), 1f)
            .method_19242();

    // Naranja — sin efecto extra
    private static final class_4174 FOOD_ORANGE = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19242();

    // Verde
    private static final class_4174 FOOD_GREEN = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5926, DURATION_LL, 0), 1f)
            .method_19239(new class_1293(class_1294.field_5917, DURATION_LL, 1), 1f)
            .method_19242();

    // Lima — sin efecto extra
    private static final class_4174 FOOD_LIME = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19242();

    // Azul — sin efecto extra
    private static final class_4174 FOOD_BLUE = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19242();

    // Cyan — sin efecto extra
    private static final class_4174 FOOD_CYAN = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19242();

    // Marrón
    private static final class_4174 FOOD_BROWN = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5904, DURATION_LL, 9), 1f)
            .method_19242();

    // Rosa claro
    private static final class_4174 FOOD_LIGHTPINK = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5910, DURATION, 1), 1f)
            .method_19239(new class_1293(class_1294.field_5924, DURATION, 1), 1f)
            .method_19242();

    // Morado
    private static final class_4174 FOOD_PURPLE = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5910, DURATION, 1), 1f)
            .method_19242();

    // Rosa Brillante
    private static final class_4174 FOOD_BRIGHTPINK = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19239(new class_1293(class_1294.field_5904, DURATION, 1), 1f)
            .method_19239(new class_1293(class_1294.field_5905, DURATION, 0), 1f)
            .method_19242();

    // Negro — sin efecto extra
    private static final class_4174 FOOD_BLACK = new class_4174.class_4175()
            .method_19238(4).method_19237(SATURATION)
            .method_19241().method_19240()
            .method_19242();

    // ── Items ─────────────────────────────────────────────────────────────────

    public static final class_1792 BONICE_BLACK  = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_black"),
            new BlackBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_BLACK))
    );
    /**
     * BlueBoniceItem supplies blue's behaviour, since FOOD_BLUE has no effect entries of its own.
     */
    public static final class_1792 BONICE_BLUE  = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_blue"),
            new BlueBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_BLUE))
    );
    /**
     * BrightPinkBoniceItem adds the particle burst and mob de-targeting on top of
     * FOOD_BRIGHTPINK's two 60-tick entries.
     */
    public static final class_1792 BONICE_BRIGHTPINK  = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_brightpink"),
            new BrightPinkBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_BRIGHTPINK))
    );
    /**
     * Brown needs no subclass; its only extra is FOOD_BROWN's 1200-tick entry.
     */
    public static final class_1792 BONICE_BROWN  = bonice("brown",   FOOD_BROWN);
    /**
     * CyanBoniceItem supplies all of cyan's extra behaviour, because FOOD_CYAN adds no effects.
     */
    public static final class_1792 BONICE_CYAN = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_cyan"),
            new CyanBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_CYAN))
    );
    /**
     * Green's two effect entries both last DURATION_LL, 1200 ticks, with no item subclass.
     */
    public static final class_1792 BONICE_GREEN  = bonice("green",   FOOD_GREEN);
    /**
     * The lightpink id maps to PinkBoniceItem. Eating it heals, launches breath at hostile
     * entities and puts a 200-tick cooldown on this item.
     */
    public static final class_1792 BONICE_LIGHTPINK = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_lightpink"),
            new PinkBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_LIGHTPINK))
    );
    /**
     * LimeBoniceItem holds lime's behaviour; FOOD_LIME is effect-free.
     */
    public static final class_1792 BONICE_LIME  = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_lime"),
            new LimeBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_LIME))
    );
    /**
     * OrangeBoniceItem holds orange's behaviour; FOOD_ORANGE is effect-free.
     */
    public static final class_1792 BONICE_ORANGE = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_orange"),
            new OrangeBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_ORANGE))
    );
    /**
     * PurpleBoniceItem moves the eater forward. FOOD_PURPLE also adds one 60-tick entry.
     */
    public static final class_1792 BONICE_PURPLE = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_purple"),
            new PurpleBoniceItem(new class_1792.class_1793().method_7889(64).method_19265(FOOD_PURPLE))
    );
    /**
     * Red reuses FOOD_PLAIN, which passes 8 to method_19238 where most foods pass 4.
     */
    public static final class_1792 BONICE_RED    = bonice("red",     FOOD_PLAIN);
    /**
     * White passes 6 to method_19238 and adds one 60-tick effect entry.
     */
    public static final class_1792 BONICE_WHITE  = bonice("white",   FOOD_WHITE);
    /**
     * Yellow's single effect entry lasts 200 ticks.
     */
    public static final class_1792 BONICE_YELLOW = bonice("yellow",  FOOD_YELLOW);


    // ── Ítem para el icono del tab ────────────────────────────────────────────
    public static final class_1792 BONICE_TAB_ICON = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_tab_icon"),
            new class_1792(new class_1792.class_1793().method_7889(1))
    );

    // ── Spawn eggs ────────────────────────────────────────────────────────────

    public static final class_1792 BONICE_VILLAGER_SPAWN_EGG = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_villager_spawn_egg"),
            new class_1826(
                    ModEntities.BONICE_VILLAGER,
                    0xFFF600,  // amarillo primario
                    0x436BFF,  // azul
                    new class_1792.class_1793().method_7889(64)
            )
    );

    /**
     * This uses the same two colours as the villager egg, in swapped order.
     */
    public static final class_1792 BONICE_CART_SPAWN_EGG = class_2378.method_10230(
            class_7923.field_41178, BoniceMod.id("bonice_cart_spawn_egg"),
            new class_1826(
                    ModEntities.BONICE_CART,
                    0x436BFF,  // azul cuerpo
                    0xFFF600,  // amarillo detalles
                    new class_1792.class_1793().method_7889(64)
            )
    );

    // ── Grupo de creativo ────────────────────────────────────────────────────
    // Los Bonices y los spawn eggs se añaden a grupos de creativo vanilla.

    /**
     * Registra los items en los grupos de creativo.
     */
    public static void register() {
        // Calling register loads the class first, so every item above is already registered when
        // these listeners are attached. Entries are appended in call order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
            entries.method_45421(BONICE_WHITE);
            entries.method_45421(BONICE_YELLOW);
            entries.method_45421(BONICE_ORANGE);
            entries.method_45421(BONICE_RED);
            entries.method_45421(BONICE_GREEN);
            entries.method_45421(BONICE_BLUE);
            entries.method_45421(BONICE_CYAN);
            entries.method_45421(BONICE_BROWN);
            entries.method_45421(BONICE_LIGHTPINK);
            entries.method_45421(BONICE_LIME);
            entries.method_45421(BONICE_PURPLE);
            entries.method_45421(BONICE_BRIGHTPINK);
            entries.method_45421(BONICE_BLACK);
        });

        // The spawn eggs go to a separate group. BONICE_TAB_ICON is added to neither group here.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
            entries.method_45421(BONICE_VILLAGER_SPAWN_EGG);
            entries.method_45421(BONICE_CART_SPAWN_EGG);
        });

        // This is logged after both listeners are attached.
        BoniceMod.LOGGER.info("Items de Bonice registrados.");
    }
}
