// Stand-in for Minecraft 1.21.1's TradeOffer (intermediary class_1914): only what the Bonice mod calls.
package net.minecraft;

import java.util.Optional;

public class class_1914 {
    private final class_9306 firstBuy;
    private final Optional<class_9306> secondBuy;
    private final class_1799 sell;
    private final int maxUses;
    private int uses;
    private int demandBonus;

    public class_1914(class_9306 firstBuy, Optional<class_9306> secondBuy, class_1799 sell, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuy = firstBuy; this.secondBuy = secondBuy; this.sell = sell; this.maxUses = maxUses;
    }

    public class_9306 getFirstBuy() { return firstBuy; }
    public Optional<class_9306> getSecondBuy() { return secondBuy; }
    public class_1799 method_8250() { return sell; }

    /** One trade made with this offer. */
    public void method_8244() { uses++; }

    /** Demand rises with the uses since the last update and falls with the uses left. */
    public void method_19274() { demandBonus = demandBonus + uses - (maxUses - uses); }

    @Override public String toString() {
        return firstBuy.count() + " " + firstBuy.item().method_8389()
                + secondBuy.map(b -> " + " + b.count() + " " + b.item().method_8389()).orElse("") + " -> " + sell;
    }
}
