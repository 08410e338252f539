// Stand-in for Minecraft 1.21.1's Random (intermediary class_5819): only what the Bonice mod calls.
package net.minecraft;

public interface class_5819 {
    float method_43057();
    int method_43048(int bound);
    long method_43055();

    default int method_39332(int min, int max) { return min + method_43048(max - min + 1); }

    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            public float method_43057() { return r.nextFloat(); }
            public int method_43048(int bound) { return r.nextInt(bound); }
            public long method_43055() { return r.nextLong(); }
        };
    }
}
