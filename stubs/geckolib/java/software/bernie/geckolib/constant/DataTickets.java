// Stand-in for GeckoLib 4's DataTickets: only ENTITY_MODEL_DATA, which the Bonice mod reads.
package software.bernie.geckolib.constant;

import software.bernie.geckolib.constant.dataticket.DataTicket;
import software.bernie.geckolib.model.data.EntityModelData;

public final class DataTickets {
    public static final DataTicket<EntityModelData> ENTITY_MODEL_DATA =
        new DataTicket<>("entity_model_data", EntityModelData.class);

    private DataTickets() {
    }
}
