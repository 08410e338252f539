// Stand-in for GeckoLib 4's BakedGeoModel: the bones of a loaded geo model, looked up by name.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BakedGeoModel {
    private final List<GeoBone> topLevelBones;
    private final Map<String, GeoBone> bonesByName;

    public BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bonesByName) {
        this.topLevelBones = List.copyOf(topLevelBones);
        this.bonesByName = Map.copyOf(bonesByName);
    }

    public List<GeoBone> topLevelBones() {
        return topLevelBones;
    }

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(bonesByName.get(name));
    }
}
