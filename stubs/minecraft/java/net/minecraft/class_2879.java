// Stand-in for Minecraft 1.21.1's HandSwingC2SPacket (intermediary class_2879): only what the Bonice mod calls.
package net.minecraft;

public record class_2879(class_1268 hand) implements class_2596<class_3244> {
    public class_1268 method_12512() { return hand; }
    @Override public void method_11054(class_3244 listener) { listener.method_12052(this); }
}
