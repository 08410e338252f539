// Stand-in for Minecraft 1.21.1's PlayerInventory (intermediary class_1661): the 36 main slots.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        super(36);
        this.field_7546 = player;
    }

    @Override public boolean method_5443(class_1657 player) { return player == field_7546; }

    /** Merges the stack into matching stacks, then empty slots; what does not fit is dropped. */
    public void method_7398(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
                class_1799 slot = method_5438(i);
                if (pass == 0 && !slot.method_7960() && slot.method_7909() == stack.method_7909()) {
                    int move = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    slot.method_7933(move);
                    stack.method_7934(move);
                } else if (pass == 1 && slot.method_7960()) {
                    method_5447(i, stack.method_7972());
                    stack.method_7939(0);
                }
            }
        }
        if (!stack.method_7960()) field_7546.method_5775(stack);
    }
}
