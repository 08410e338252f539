/*
 * Places copies of the cart's current output item on model bones named bonice_slot_0 and up, one
 * item per bone, and draws each at 30% size with the same display transform for every bone.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.entity.BoniceCartEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_811;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

@Environment(EnvType.CLIENT)
public class BoniceCartItemLayer extends BlockAndItemGeoLayer<BoniceCartEntity> {

    public BoniceCartItemLayer(GeoRenderer<BoniceCartEntity> renderer) {
        super(renderer);
    }

    @Override
    protected class_1799 getStackForBone(GeoBone bone, BoniceCartEntity animatable) {
        String boneName = bone.getName();
        // Bones without the prefix, or whose suffix is not an integer (for example bonice_slot_a),
        // get no item.
        if (!boneName.startsWith("bonice_slot_")) return null;
        int i;
        try {
            i = Integer.parseInt(boneName.substring("bonice_slot_".length()));
        } catch (NumberFormatException e) {
            return null;
        }
        int count = animatable.getOutputCount();
        // As many slots are filled as the output count, capped at six: a count of 4 fills slots 0
        // to 3, and a count of 10 fills slots 0 to 5.
        if (i >= Math.min(count, 6)) return null;
        int itemId = animatable.getOutputItemId();
        // An item id of 0 means there is nothing to show; other ids are looked up by raw id in the
        // item registry.
        if (itemId == 0) return null;
        class_1792 item = class_7923.field_41178.method_10200(itemId);
        if (item == null) return null;
        return new class_1799(item, 1);
    }

    @Override
    protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, BoniceCartEntity animatable) {
        return class_811.field_4318;
    }

    @Override
    protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack,
                                      BoniceCartEntity animatable, class_4597 bufferSource,
                                      float partialTick, int packedLight, int packedOverlay) {
        // Scaling before super shrinks the drawn item, not the bone, to 0.3 on every axis.
        poseStack.method_22905(0.3f, 0.3f, 0.3f);
        super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
    }
}
