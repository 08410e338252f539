// Stand-in for Minecraft 1.21.1's Text (intermediary class_2561): only what the Bonice mod calls.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String literal) { return new class_5250(literal, null); }
    static class_5250 method_43471(String key) { return new class_5250(null, key); }

    String getString();
    class_5250 method_27661();
}
