// Stand-in for GeckoLib 4's GeoEntityRenderer: runs the animations and the render layers of a GeckoLib entity.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Quaternionf;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_9817;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoEntity> extends class_897<T> implements GeoRenderer<T> {
    /** A leash drawn from a mob to its holder. */
    public record LeashRender(class_1297 mob, class_1297 holder, float partialTick) {
    }

    protected final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();
    private final List<LeashRender> leashRenders = new ArrayList<>();
    private class_1921 lastRenderType;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return Collections.unmodifiableList(layers);
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        layers.add(layer);
        return this;
    }

    public List<LeashRender> getLeashRenders() {
        return leashRenders;
    }

    /** The layer (and so the texture) of the last frame drawn. */
    public class_1921 getLastRenderType() {
        return lastRenderType;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight) {
        float limbSpeed = 0;
        float bodyYaw = entityYaw;
        float netHeadYaw = 0;
        // Body and head angles are read as they stand this tick, not blended with partialTick as
        // GeckoLib does.
        if (entity instanceof class_1309 living) {
            limbSpeed = living.field_42108.method_48566();
            bodyYaw = living.field_6283;
            netHeadYaw = wrapDegrees(living.field_6241 - living.field_6283);
        }
        class_243 velocity = entity.method_18798();
        double horizontalSpeedSq = velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350;
        boolean moving = Math.abs(limbSpeed) > 0.15f || horizontalSpeedSq > 1.0E-4;

        AnimationState<T> state = new AnimationState<>(entity, partialTick, moving);
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(netHeadYaw, entity.method_36455()));
        model.handleAnimations(entity, entity.method_5628(), state, entity.field_6012 + partialTick);

        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        class_1921 renderType = new class_1921("entity_cutout_no_cull", model.getTextureResource(entity));
        lastRenderType = renderType;
        class_4588 buffer = bufferSource == null ? null : bufferSource.getBuffer(renderType);
        // The overlay is always 0 in this stub, so there is no hurt or death tint, unlike
        // GeckoLib, which takes it from the entity's state.
        int overlay = 0;

        poseStack.method_22903();
        poseStack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0f - bodyYaw)));
        // No cubes are drawn in this stub: walking the bones only applies their pose and runs each
        // layer's renderForBone, while GeckoLib also draws the geometry and calls each layer's
        // whole-model render.
        for (GeoBone bone : baked.topLevelBones()) {
            renderBone(poseStack, entity, bone, renderType, bufferSource, buffer, partialTick, packedLight, overlay);
        }
        renderFinal(poseStack, entity, baked, bufferSource, buffer, partialTick, packedLight, overlay, 0xFFFFFFFF);
        poseStack.method_22909();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /** Poses a bone about its pivot (model units are 1/16 block), runs the layers on it, then its children. */
    private void renderBone(class_4587 poseStack, T entity, GeoBone bone, class_1921 renderType, class_4597 bufferSource,
                            class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        poseStack.method_22903();
        float px = bone.getPivotX() / 16f, py = bone.getPivotY() / 16f, pz = bone.getPivotZ() / 16f;
        poseStack.method_46416(px, py, pz);
        poseStack.method_22907(new Quaternionf().rotationZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX()));
        poseStack.method_46416(-px, -py, -pz);
        for (GeoRenderLayer<T> layer : layers) {
            layer.renderForBone(poseStack, entity, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        for (GeoBone child : bone.getChildBones()) {
            renderBone(poseStack, entity, child, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        poseStack.method_22909();
    }

    /** Last step of a frame: draws the leash to the holder a mob's leash data holds. */
    public void renderFinal(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource,
                            class_4588 buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        if (animatable instanceof class_1308 mob) {
            class_9817.class_9818 leashData = mob.method_60955();
            if (leashData != null && leashData.field_52217 != null) {
                renderLeash(animatable, partialTick, poseStack, bufferSource, leashData.field_52217);
            }
        }
    }

    protected void renderLeash(T mob, float partialTick, class_4587 poseStack, class_4597 bufferSource, class_1297 holder) {
        // The leash is only recorded in leashRenders here, while GeckoLib draws it between the mob
        // and its holder.
        leashRenders.add(new LeashRender(mob, holder, partialTick));
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) wrapped -= 360.0f;
        if (wrapped < -180.0f) wrapped += 360.0f;
        return wrapped;
    }
}
