// Stand-in for GeckoLib 4's AnimatableManager: the controllers of one animatable instance, run once per frame.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoEntity animatable) {
        List<AnimationController<?>> registered = new ArrayList<>();
        animatable.registerControllers(new ControllerRegistrar(registered));
        for (AnimationController<?> controller : registered) {
            if (controllers.putIfAbsent(controller.getName(), controller) != null) {
                throw new IllegalStateException("Duplicate animation controller " + controller.getName());
            }
        }
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    /** Starts a triggerable animation on the named controller, or on any holding it when the name is null. */
    public boolean tryTriggerAnimation(String controllerName, String animName) {
        if (controllerName != null) {
            AnimationController<?> controller = controllers.get(controllerName);
            return controller != null && controller.tryTriggerAnimation(animName);
        }
        for (AnimationController<?> controller : controllers.values()) {
            if (controller.tryTriggerAnimation(animName)) return true;
        }
        return false;
    }

    /** Runs every controller for a frame at the given animation time; lengthTicks gives an animation's length (null if unknown). */
    public void process(AnimationState<?> state, double tick, Function<String, Double> lengthTicks) {
        for (AnimationController<?> controller : controllers.values()) {
            state.withController(controller);
            controller.process(state, tick, lengthTicks);
        }
    }

    /** Collects the controllers an animatable registers. */
    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers;

        ControllerRegistrar(List<AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... added) {
            Collections.addAll(controllers, added);
            return this;
        }
    }
}
