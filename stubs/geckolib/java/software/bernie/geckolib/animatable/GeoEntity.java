// Stand-in for GeckoLib 4's GeoEntity: only what the Bonice mod calls or implements.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoEntity {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * Starts a triggerable animation on this entity's controller (any controller holding it when the name is null).
     * Server and client share one process here, so the trigger reaches the entity's manager directly.
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((class_1297) this).method_5628())
            .tryTriggerAnimation(controllerName, animName);
    }
}
