// Stand-in for Minecraft 1.21.1's EntityRenderer (intermediary class_897): only what the Bonice mod and GeckoLib use.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    /** Draws the entity; the base draws nothing of its own (no name tags here). */
    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
