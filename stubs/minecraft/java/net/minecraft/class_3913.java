// Stand-in for Minecraft 1.21.1's PropertyDelegate (intermediary class_3913): only what the Bonice mod calls.
package net.minecraft;

public interface class_3913 {
    int method_17390(int index);
    void method_17391(int index, int value);
    int method_17389();
}
