// Stand-in for GeckoLib 4's BlockAndItemGeoLayer: draws the item stack a bone asks for; draws are recorded per bone.
package software.bernie.geckolib.renderer.layer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix4f;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

public class BlockAndItemGeoLayer<T extends GeoEntity> extends GeoRenderLayer<T> {
    /** A stack drawn on a bone at its last frame: the display mode and a copy of the pose. */
    public record RenderedStack(class_1799 stack, class_811 mode, Matrix4f pose, int packedLight) {
    }

    private final Map<String, RenderedStack> rendered = new LinkedHashMap<>();

    public BlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The stacks drawn at each bone's last frame, by bone name. */
    public Map<String, RenderedStack> getRenderedStacks() {
        return Collections.unmodifiableMap(rendered);
    }

    protected class_1799 getStackForBone(GeoBone bone, T animatable) {
        return null;
    }

    protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, T animatable) {
        return class_811.field_4318;
    }

    @Override
    public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
                              class_4597 bufferSource, class_4588 buffer, float partialTick,
                              int packedLight, int packedOverlay) {
        rendered.remove(bone.getName());
        class_1799 stack = getStackForBone(bone, animatable);
        if (stack == null || stack.method_7960()) return;
        poseStack.method_22903();
        renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
        poseStack.method_22909();
    }

    protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack, T animatable,
                                      class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
        class_811 mode = getTransformTypeForStack(bone, stack, animatable);
        rendered.put(bone.getName(), new RenderedStack(stack, mode, new Matrix4f(poseStack.pose()), packedLight));
    }
}
