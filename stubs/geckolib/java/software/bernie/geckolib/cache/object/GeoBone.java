// Stand-in for GeckoLib 4's GeoBone: a named bone of a loaded model, with pivot, rotation (radians) and children.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final String name;
    private final float pivotX, pivotY, pivotZ;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX, rotY, rotZ;

    public GeoBone(GeoBone parent, String name, float pivotX, float pivotY, float pivotZ,
                   float rotX, float rotY, float rotZ) {
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        // Joins the parent's children, which GeckoLib's constructor does not do.
        if (parent != null) parent.children.add(this);
    }

    public String getName() { return name; }

    public List<GeoBone> getChildBones() { return children; }

    public float getPivotX() { return pivotX; }

    public float getPivotY() { return pivotY; }

    public float getPivotZ() { return pivotZ; }

    public float getRotX() { return rotX; }

    public float getRotY() { return rotY; }

    public float getRotZ() { return rotZ; }

    /**
     * Only stores it; GeckoLib's setter also marks the rotation dirty.
     */
    public void setRotX(float rotX) { this.rotX = rotX; }

    public void setRotY(float rotY) { this.rotY = rotY; }

    public void setRotZ(float rotZ) { this.rotZ = rotZ; }
}
