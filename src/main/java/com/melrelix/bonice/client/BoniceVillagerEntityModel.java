/*
 * Supplies the GeckoLib geometry, texture and animation files for the villager, all in the bonice
 * namespace, and turns the head bone toward where the entity looks. Only the texture depends on
 * the entity: the boss flag swaps in a second image.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.entity.BoniceVillagerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class BoniceVillagerEntityModel extends GeoModel<BoniceVillagerEntity> {

    @Override
    public class_2960 getModelResource(BoniceVillagerEntity object) {
        return class_2960.method_60655("bonice", "geo/bonice_villager.geo.json");
    }

    @Override
    public class_2960 getTextureResource(BoniceVillagerEntity object) {
        if (object.isBossTextured()) {
            return class_2960.method_60655("bonice", "textures/entity/bonice_villager_boss.png");
        }
        return class_2960.method_60655("bonice", "textures/entity/bonice_villager.png");
    }

    @Override
    public class_2960 getAnimationResource(BoniceVillagerEntity animatable) {
        return class_2960.method_60655("bonice", "animations/bonice_villager.animation.json");
    }

    /**
     * Converts head pitch and net head yaw from degrees to radians and sets them on the head bone.
     * If the baked model, the head bone or the model data is missing, it returns and leaves the
     * bone untouched.
     */
    @Override
    public void setCustomAnimations(BoniceVillagerEntity animatable, long instanceId, AnimationState<BoniceVillagerEntity> animationState) {
        var bakedModel = getBakedModel(getModelResource(animatable));
        if (bakedModel == null) return;

        var head = bakedModel.getBone("head").orElse(null);
        if (head == null) return;

        var modelData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (modelData == null) return;

        head.setRotX((float) Math.toRadians(modelData.headPitch()));
        head.setRotY((float) Math.toRadians(modelData.netHeadYaw()));
    }
}
