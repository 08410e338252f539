// Stand-in for GeckoLib 4's GeoModel: loads the geo and animation JSON named by the model from the classpath.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoEntity> {
    private final Map<class_2960, BakedGeoModel> bakedModels = new HashMap<>();
    /** Animation lengths in ticks, per animation file, per animation name. */
    private final Map<class_2960, Map<String, Double>> animationLengths = new HashMap<>();

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    /** Called each frame after the controllers ran, to pose bones by code. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public BakedGeoModel getBakedModel(class_2960 location) {
        return bakedModels.computeIfAbsent(location, l -> bake(readJson(l)));
    }

    /** Runs the instance's controllers at the given animation time, then the custom animations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, double tick) {
        Map<String, Double> lengths = animationLengths.computeIfAbsent(getAnimationResource(animatable),
            l -> readAnimationLengths(readJson(l)));
        animatable.getAnimatableInstanceCache().getManagerForId(instanceId).process(animationState, tick, lengths::get);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private JsonObject readJson(class_2960 location) {
        String path = "assets/" + location.method_12836() + "/" + location.method_12832();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing GeckoLib resource " + location);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read GeckoLib resource " + location, e);
        }
    }

    /** Bones as listed, each after its parent. */
    private static BakedGeoModel bake(JsonObject geo) {
        // Only each bone's name, parent, pivot and rotation are read, so the model has no
        // geometry; GeckoLib also bakes the cubes in the geo file.
        JsonArray bones = geo.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones");
        Map<String, GeoBone> byName = new LinkedHashMap<>();
        List<GeoBone> topLevel = new ArrayList<>();
        for (JsonElement element : bones) {
            JsonObject bone = element.getAsJsonObject();
            GeoBone parent = bone.has("parent") ? byName.get(bone.get("parent").getAsString()) : null;
            if (bone.has("parent") && parent == null) throw new IllegalStateException("Bone listed before its parent: " + bone);
            float[] pivot = vec(bone, "pivot");
            float[] rot = vec(bone, "rotation");
            GeoBone made = new GeoBone(parent, bone.get("name").getAsString(), pivot[0], pivot[1], pivot[2],
                (float) Math.toRadians(rot[0]), (float) Math.toRadians(rot[1]), (float) Math.toRadians(rot[2]));
            byName.put(made.getName(), made);
            if (parent == null) topLevel.add(made);
        }
        return new BakedGeoModel(topLevel, byName);
    }

    private static float[] vec(JsonObject object, String key) {
        float[] v = new float[3];
        if (object.has(key)) {
            JsonArray a = object.getAsJsonArray(key);
            for (int i = 0; i < 3; i++) v[i] = a.get(i).getAsFloat();
        }
        return v;
    }

    /** Length of each animation in ticks, from its animation_length in seconds (0 without one). */
    private static Map<String, Double> readAnimationLengths(JsonObject file) {
        Map<String, Double> lengths = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : file.getAsJsonObject("animations").entrySet()) {
            JsonElement length = entry.getValue().getAsJsonObject().get("animation_length");
            // An animation without animation_length gets 0 here, while GeckoLib works out its
            // length from its keyframes.
            lengths.put(entry.getKey(), length == null ? 0 : length.getAsDouble() * 20);
        }
        return lengths;
    }
}
