// Stand-in for Minecraft 1.21.1's RevengeGoal (intermediary class_1399): targets whoever last hurt the mob.
package net.minecraft;

public class class_1399 extends class_1405 {
    private int handledAttackTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) { super(mob); }

    @Override
    public boolean method_6264() {
        class_1309 attacker = field_6660.method_6065();
        return attacker != null && field_6660.lastAttackedTime != handledAttackTime && field_6660.method_18395(attacker);
    }

    @Override
    public void method_6269() {
        handledAttackTime = field_6660.lastAttackedTime;
        field_6660.method_5980(field_6660.method_6065());
    }
}
