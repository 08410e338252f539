// Stand-in for Minecraft 1.21.1's RegistryEntry (intermediary class_6880): only what the Bonice mod calls.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** A registered entry: its id and value. */
    final class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        public class_6883(class_2960 id, T value) { this.id = id; this.value = value; }

        public class_2960 id() { return id; }
        @Override public T comp_349() { return value; }
        @Override public String toString() { return id.toString(); }
    }
}
