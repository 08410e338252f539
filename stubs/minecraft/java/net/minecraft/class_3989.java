// Stand-in for Minecraft 1.21.1's WanderingTraderEntity (intermediary class_3989): interaction opens trading (one
// customer at a time), and a despawn delay.
package net.minecraft;

public class class_3989 extends class_3988 {
    private int despawnDelay;

    public class_3989(class_1299<? extends class_3989> type, class_1937 world) { super(type, world); }

    public void method_18013(int ticks) { despawnDelay = ticks; }

    @Override protected void method_7237() {}

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (method_18009()) return class_1269.field_5811;
        if (!method_37908().method_8608() && !method_8264().isEmpty()) method_8259(player);
        return class_1269.field_5812;
    }

    @Override
    void tickAi() {
        super.tickAi();
        if (despawnDelay > 0 && !method_18009() && --despawnDelay == 0) method_5650(class_1297.class_5529.field_26999);
    }
}
