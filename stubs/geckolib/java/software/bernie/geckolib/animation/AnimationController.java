// Stand-in for GeckoLib 4's AnimationController: a named controller whose handler picks the animation to play.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimationController<T extends GeoEntity> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();

    private RawAnimation currentAnimation;
    private double startTick = -1;
    private boolean needsReset;
    private RawAnimation triggeredAnimation;
    private double triggerStartTick = -1;
    private String currentAnimationName;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.stateHandler = stateHandler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    /** Name of the animation stage played at the last frame; null when stopped or finished. */
    public String getCurrentAnimationName() {
        return currentAnimationName;
    }

    public void setAnimation(RawAnimation animation) {
        if (animation == null || !animation.equals(currentAnimation)) {
            currentAnimation = animation;
            startTick = -1;
        }
    }

    /** Restarts the current animation from its beginning at the next frame. */
    public void forceAnimationReset() {
        needsReset = true;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        triggerStartTick = -1;
        return true;
    }

    /**
     * Only works out the name of the playing stage and moves no bones, unlike GeckoLib, whose
     * controller applies keyframe values to the model's bones.
     */
    @SuppressWarnings("unchecked")
    void process(AnimationState<?> state, double tick, Function<String, Double> lengthTicks) {
        if (triggeredAnimation != null) {
            if (triggerStartTick < 0) triggerStartTick = tick;
            currentAnimationName = stageAt(triggeredAnimation, tick - triggerStartTick, lengthTicks);
            if (currentAnimationName != null) return;
            triggeredAnimation = null;
            needsReset = true;
        }
        PlayState playState = stateHandler.handle((AnimationState<T>) state);
        if (playState == PlayState.STOP || currentAnimation == null) {
            currentAnimation = null;
            startTick = -1;
            needsReset = false;
            currentAnimationName = null;
            return;
        }
        if (startTick < 0 || needsReset) {
            startTick = tick;
            needsReset = false;
        }
        currentAnimationName = stageAt(currentAnimation, tick - startTick, lengthTicks);
    }

    /** The stage playing after 'elapsed' ticks; the first transitionTicks blend in, a played-once stage shows up to its end. */
    private String stageAt(RawAnimation animation, double elapsed, Function<String, Double> lengthTicks) {
        elapsed = Math.max(0, elapsed - transitionTicks);
        List<RawAnimation.Stage> stages = animation.getAnimationStages();
        for (RawAnimation.Stage stage : stages) {
            Double length = lengthTicks.apply(stage.animationName());
            if (length == null) return null;
            if (stage.loopType() != RawAnimation.LoopType.PLAY_ONCE || elapsed <= length) return stage.animationName();
            elapsed -= length;
        }
        return null;
    }
}
