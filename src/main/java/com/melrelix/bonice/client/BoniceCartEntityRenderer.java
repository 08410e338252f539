/*
 * Renders the cart through GeckoLib with the cart model, sets field_4673 to 0.4 and adds the item
 * layer that shows output items on slot bones. After the normal render, renderFinal draws the
 * leash itself when the entity's leash data exists but has no stored holder; it uses the holder
 * that method_60952 resolves instead.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.entity.BoniceCartEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_9817;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class BoniceCartEntityRenderer extends GeoEntityRenderer<BoniceCartEntity> {

    public BoniceCartEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new BoniceCartEntityModel());
        this.field_4673 = 0.4f;
        this.addRenderLayer(new BoniceCartItemLayer(this));
    }

    @Override
    public void renderFinal(class_4587 poseStack, BoniceCartEntity animatable, BakedGeoModel model,
                            class_4597 bufferSource, class_4588 buffer,
                            float partialTick, int packedLight, int packedOverlay, int colour) {
        super.renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick, packedLight, packedOverlay, colour);
        // Si los datos de correa no tienen el holder guardado, la cuerda se dibuja a mano
        // hacia el holder resuelto.
        class_9817.class_9818 ld = animatable.method_60955();
		// With no leash data, or with a stored holder, nothing extra is drawn here; a null
		// resolved holder also skips drawing.
		if (ld != null && ld.field_52217 == null) {
			class_1297 resolved = animatable.method_60952();
			if (resolved != null) {
				this.renderLeash(animatable, partialTick, poseStack, bufferSource, resolved);
			}
		}
    }
}
