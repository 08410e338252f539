// Stand-in for Minecraft 1.21.1's Identifier (intermediary class_2960): only what the Bonice mod calls.
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }

    /**
     * Neither factory checks the namespace or path characters, unlike Minecraft, which throws on
     * an invalid identifier.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    public String method_12836() { return namespace; }
    public String method_12832() { return path; }

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
