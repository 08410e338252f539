/*
 * Client entry point that, during client initialization, binds renderers to the villager and cart
 * entity types and a screen factory to the cart menu type.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.screen.ModScreenHandlers;

import dev.lambdaurora.lambdynlights.api.DynamicLightHandler;
import dev.lambdaurora.lambdynlights.api.DynamicLightHandlers;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class BoniceModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.BONICE_VILLAGER, BoniceVillagerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.BONICE_CART, BoniceCartEntityRenderer::new);
        // Maps the BONICE_CART menu type to BoniceCartScreen's constructor.
        class_3929.method_17542(
            ModScreenHandlers.BONICE_CART, BoniceCartScreen::new);

        // 动态光学安全集成：检测 LambDynLights / SodiumDynLights 并注册光源策略
        if (FabricLoader.getInstance().isModLoaded("sodiumdynamiclights")
            || FabricLoader.getInstance().isModLoaded("lambdynamiclights")) {
            // Registered only when one of the two dynamic-light mods is loaded; the handler's
            // function returns 0 for every villager.
            DynamicLightHandlers.registerDynamicLightHandler(ModEntities.BONICE_VILLAGER,
                DynamicLightHandler.makeLivingEntityHandler(entity -> 0));
        }
    }
}
