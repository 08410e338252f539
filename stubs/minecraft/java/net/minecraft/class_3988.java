// Stand-in for Minecraft 1.21.1's MerchantEntity (intermediary class_3988): offers filled on first use, a customer,
// and trading.
package net.minecraft;

public abstract class class_3988 extends class_1296 {
    private class_1916 offers;
    private class_1657 customer;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) { super(type, world); }

    protected abstract void method_7237();

    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            method_7237();
        }
        return offers;
    }

    public class_1657 method_8257() { return customer; }
    public void method_8259(class_1657 customer) { this.customer = customer; }
    public boolean method_18009() { return customer != null; }

    /** The customer made this trade. */
    public void method_8262(class_1914 offer) {
        offer.method_8244();
        method_18008(offer);
    }

    protected void method_18008(class_1914 offer) {}

    @Override public class_1296 method_5613(class_3218 world, class_1296 entity) { return null; }
}
