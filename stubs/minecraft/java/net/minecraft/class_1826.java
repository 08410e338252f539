// Stand-in for Minecraft 1.21.1's SpawnEggItem (intermediary class_1826): used on a block it creates its entity
// on top of it, initializes it with SPAWN_EGG and adds it to the world.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.world() instanceof class_3218 world)) return class_1269.field_5812;
        class_2338 pos = context.hit().getBlockPos().method_10084();
        class_1308 mob = type.method_5883(world);
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0f, 0f);
        mob.method_5943(world, world.method_8404(pos), class_3730.field_16465, null);
        world.method_8649(mob);
        if (!context.player().method_7337()) context.stack().method_7934(1);
        return class_1269.field_5812;
    }
}
