// Stand-in for GeckoLib 4's AnimationState: what a controller's handler sees for one frame.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public class AnimationState<T extends GeoEntity> {
    private final T animatable;
    private final float partialTick;
    private final boolean isMoving;
    private final Map<DataTicket<?>, Object> data = new HashMap<>();
    private AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    @SuppressWarnings("unchecked")
    void withController(AnimationController<?> controller) {
        this.controller = (AnimationController<T>) controller;
    }

    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }

    public PlayState setAndContinue(RawAnimation animation) {
        setAnimation(animation);
        return PlayState.CONTINUE;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> ticket) {
        return (D) data.get(ticket);
    }

    public <D> void setData(DataTicket<D> ticket, D value) {
        data.put(ticket, value);
    }
}
