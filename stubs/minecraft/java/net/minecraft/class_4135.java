// Stand-in for Minecraft 1.21.1's PrioritizedGoal (intermediary class_4135): a goal, its priority, and whether it runs.
package net.minecraft;

import java.util.EnumSet;

/**
 * Equality is object identity in this stub, while Minecraft's compares the wrapped goals, so set
 * lookups can differ.
 */
public class class_4135 extends class_1352 {
    final class_1352 goal;
    final int priority;
    private boolean running;

    class_4135(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }

    public class_1352 method_19058() { return goal; }
    public boolean method_19056() { return running; }

    @Override public boolean method_6264() { return goal.method_6264(); }
    @Override public boolean method_6266() { return goal.method_6266(); }
    @Override public boolean method_6267() { return goal.method_6267(); }
    @Override public void method_6268() { goal.method_6268(); }
    @Override public EnumSet<class_4134> method_6271() { return goal.method_6271(); }

    @Override public void method_6269() { if (!running) { running = true; goal.method_6269(); } }
    @Override public void method_6270() { if (running) { running = false; goal.method_6270(); } }
}
