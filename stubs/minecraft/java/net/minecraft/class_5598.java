// Stand-in for Minecraft 1.21.1's SkullBlockEntityModel (intermediary class_5598): keeps the pose it was last given.
package net.minecraft;

public abstract class class_5598 {
    private float animationProgress;
    private float yaw;
    private float pitch;

    public void setHeadRotation(float animationProgress, float yaw, float pitch) {
        this.animationProgress = animationProgress;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float animationProgress() { return animationProgress; }

    public float yaw() { return yaw; }

    public float pitch() { return pitch; }
}
