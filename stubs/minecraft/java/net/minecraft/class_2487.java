// Stand-in for Minecraft 1.21.1's NbtCompound (intermediary class_2487): only what the Bonice mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }

    public boolean method_10545(String key) { return values.containsKey(key); }
    /**
     * Reads only ints stored by method_10569; Minecraft converts any numeric tag, so a stored true
     * reads as 1 there.
     */
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 method_10554(String key) { return values.get(key) instanceof class_2499 l ? l : new class_2499(); }

    @Override public String toString() { return values.toString(); }
}
