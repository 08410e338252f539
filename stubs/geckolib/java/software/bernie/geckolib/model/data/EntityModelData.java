// Stand-in for GeckoLib 4's EntityModelData: the head angles of an entity being rendered, in degrees.
package software.bernie.geckolib.model.data;

public record EntityModelData(float netHeadYaw, float headPitch) {
}
