// Stand-in for Minecraft 1.21.1's HungerManager (intermediary class_1702): food level and saturation.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5f;

    public int method_7586() { return foodLevel; }
    public float method_7589() { return saturationLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    void eat(class_4174 food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        saturationLevel = Math.min(foodLevel, saturationLevel + food.saturation());
    }
}
