// Stand-in for GeckoLib 4's GeoRenderLayer: called for every bone of the model being rendered.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoRenderLayer<T extends GeoEntity> {
    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> renderer) {
        this.renderer = renderer;
    }

    /** Draws this layer's extras on a bone; the pose is the bone's. */
    public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, class_1921 renderType,
                              class_4597 bufferSource, class_4588 buffer, float partialTick,
                              int packedLight, int packedOverlay) {
    }
}
