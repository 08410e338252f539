// Stand-in for GeckoLib 4's GeoRenderer: what render layers ask of the renderer they belong to.
package software.bernie.geckolib.renderer;

import java.util.List;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoEntity> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();
}
