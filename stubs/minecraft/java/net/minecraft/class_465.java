// Stand-in for Minecraft 1.21.1's HandledScreen (intermediary class_465): sizes, the handler and the draw order the Bonice mod uses.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    /** handler */
    protected final T field_2797;
    protected final class_1661 playerInventory;
    protected final class_2561 title;
    /** backgroundWidth, backgroundHeight */
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    /** titleX, playerInventoryTitleY */
    protected int field_25268 = 8;
    protected int field_25270 = field_2779 - 94;
    /** width, height of the window */
    protected int field_22789;
    protected int field_22790;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        this.field_2797 = handler;
        this.playerInventory = inventory;
        this.title = title;
    }

    /** Sets the window size the screen lays itself out in. */
    public void init(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** drawForeground */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57734(delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** render: background, then foreground. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        method_2388(context, mouseX, mouseY);
    }

    /** applyBlur: no blur without a screen. */
    protected void method_57734(float delta) {
    }

    /** drawMouseoverTooltip: the tooltip of the stack in the slot under the mouse, when the cursor holds nothing. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (!field_2797.method_34255().method_7960()) return;
        int left = (field_22789 - field_2792) / 2, top = (field_22790 - field_2779) / 2;
        for (class_1735 slot : field_2797.field_7761) {
            int sx = left + slot.field_7873, sy = top + slot.field_7872;
            if (mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17 && slot.method_7681()) {
                context.drawItemTooltip(slot.method_7677(), mouseX, mouseY);
                return;
            }
        }
    }
}
