// Stand-in for GeckoLib 4's RawAnimation: a sequence of named animation stages, each played once, looped or held.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    public enum LoopType { PLAY_ONCE, LOOP, HOLD_ON_LAST_FRAME }

    public record Stage(String animationName, LoopType loopType) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, LoopType.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, LoopType.LOOP);
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, LoopType.HOLD_ON_LAST_FRAME);
    }

    private RawAnimation then(String animationName, LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && other.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
