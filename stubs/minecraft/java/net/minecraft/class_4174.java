// Stand-in for Minecraft 1.21.1's FoodComponent (intermediary class_4174): only what the Bonice mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * This record lacks Minecraft's usingConvertsTo item, so builders here cannot set what an item
 * leaves behind once eaten.
 */
public record class_4174(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, List<Effect> effects) {
    public record Effect(class_1293 effect, float probability) {}

    public static class class_4175 {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private float eatSeconds = 1.6f;
        private final List<Effect> effects = new ArrayList<>();

        public class_4175 method_19238(int nutrition) { this.nutrition = nutrition; return this; }
        public class_4175 method_19237(float modifier) { this.saturationModifier = modifier; return this; }
        public class_4175 method_19241() { this.eatSeconds = 0.8f; return this; }
        public class_4175 method_19240() { this.canAlwaysEat = true; return this; }
        public class_4175 method_19239(class_1293 effect, float probability) { effects.add(new Effect(effect, probability)); return this; }

        public class_4174 method_19242() {
            return new class_4174(nutrition, nutrition * saturationModifier * 2f, canAlwaysEat, eatSeconds, List.copyOf(effects));
        }
    }
}
