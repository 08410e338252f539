// Stand-in for Minecraft 1.21.1's MutableText (intermediary class_5250): literal or translatable content,
// a style and appended siblings. Translatable text reads as its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality stays object identity and toString gives plain text here, while Minecraft compares
 * content, style and siblings and prints the structure.
 */
public class class_5250 implements class_2561 {
    private final String literal, key;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key) { this.literal = literal; this.key = key; }

    public String key() { return key; }
    public class_2583 style() { return style; }

    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_5250 method_27692(class_124 formatting) { this.style = style.method_10977(formatting); return this; }
    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key).method_10862(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : key);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
