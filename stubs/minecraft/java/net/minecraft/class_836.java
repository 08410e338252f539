// Stand-in for Minecraft 1.21.1's SkullBlockEntityRenderer (intermediary class_836): the static helpers the Bonice mod calls; draws are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;

public class class_836 {
    /** One recorded skull draw: pose is a copy of the matrix at draw time. */
    public record Draw(class_2350 direction, float yaw, float animationProgress, Matrix4f pose, int light,
                       class_5598 model, class_1921 layer) {
    }

    public static final List<Draw> DRAWS = new ArrayList<>();

    /** getModels: one model per skull type. */
    public static Map<class_2484.class_2485, class_5598> method_32160(class_5599 modelLoader) {
        Map<class_2484.class_2485, class_5598> models = new HashMap<>();
        models.put(class_2484.class_2486.field_11511, new class_626());
        return models;
    }

    /** getRenderLayer */
    public static class_1921 method_3578(class_2484.class_2485 type, class_9296 profile) {
        return new class_1921("entity_cutout_no_cull_z_offset", type.texture());
    }

    /** renderSkull */
    public static void method_32161(class_2350 direction, float yaw, float animationProgress, class_4587 matrices,
                                    class_4597 vertexConsumers, int light, class_5598 model, class_1921 layer) {
        model.setHeadRotation(animationProgress, yaw, 0.0f);
        if (vertexConsumers != null) vertexConsumers.getBuffer(layer);
        DRAWS.add(new Draw(direction, yaw, animationProgress, new Matrix4f(matrices.pose()), light, model, layer));
    }
}
