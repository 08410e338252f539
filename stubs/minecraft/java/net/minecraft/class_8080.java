// Stand-in for Minecraft 1.21.1's LimbAnimator (intermediary class_8080): limb swing position and speed from how
// far the entity moves each tick.
package net.minecraft;

public class class_8080 {
    private float pos, speed;

    void update(double moved) {
        speed += ((float) Math.min(moved * 4, 1) - speed) * 0.4f;
        pos += speed;
    }

    public float method_48569() { return pos; }
    public float method_48566() { return speed; }
}
