// Stand-in for GeckoLib 4's DataTicket: a typed key for data handed to animations at render time.
package software.bernie.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<? extends D> objectType) {
}
