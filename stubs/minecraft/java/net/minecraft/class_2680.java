// Stand-in for Minecraft 1.21.1's BlockState (intermediary class_2680): a block and, for fluid blocks, its level
// (0 is a source).
package net.minecraft;

public record class_2680(class_2248 block, int level) {
    public boolean method_27852(class_2248 block) { return this.block == block; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    /**
     * World and position are ignored here, unlike BlockState, which checks the shape at that
     * position.
     */
    public boolean method_26212(class_1922 world, class_2338 pos) { return block.solid; }

    public class_3610 method_26227() {
        if (block.still == null) return class_3610.EMPTY;
        return level == 0 ? new class_3610(block.still, true) : new class_3610(block.flowing, false);
    }

    @Override public String toString() { return level == 0 ? block.toString() : block + "[level=" + level + "]"; }
}
