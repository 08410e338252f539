// Stand-in for Minecraft 1.21.1's DustColorTransitionParticleEffect (intermediary class_5743).
package net.minecraft;

import org.joml.Vector3f;

public record class_5743(Vector3f from, Vector3f to, float scale) implements class_2394 {
}
