/*
 * Renders the villager through GeckoLib with two extra layers. One draws the main-hand and
 * off-hand stacks on the bones named right_hand_item and left_hand_item. The other draws a dragon
 * skull model on the head bone whenever the head equipment slot holds an item. A small state
 * machine sets the skull's jaw from the entity's jaw state and breath flag. Its counters live on
 * the layer object, which is created once in the constructor, so every entity this renderer draws
 * shares them.
 */
package com.melrelix.bonice.client;

import com.melrelix.bonice.entity.BoniceVillagerEntity;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2484;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5598;
import net.minecraft.class_5617;
import net.minecraft.class_626;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_836;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@Environment(EnvType.CLIENT)
public class BoniceVillagerEntityRenderer extends GeoEntityRenderer<BoniceVillagerEntity> {

    public BoniceVillagerEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new BoniceVillagerEntityModel());
        this.field_4673 = 0.5f;

        // 获取龙头模型
        Map<class_2484.class_2485, class_5598> modelMap = class_836.method_32160(ctx.method_32170());
        // Keeps only the dragon entry from the skull models built from the context; the head layer
        // below captures it.
        class_5598 dragonModel = modelMap.get(class_2484.class_2486.field_11511);

        // 手持物品渲染层（双手独立渲染）
        addRenderLayer(new BlockAndItemGeoLayer<BoniceVillagerEntity>(this) {
            @Override
            protected class_1799 getStackForBone(GeoBone bone, BoniceVillagerEntity animatable) {
                // Any other bone gets null, so only the two hand bones carry a stack.
                return switch (bone.getName()) {
                    case "right_hand_item" -> animatable.method_5998(class_1268.field_5808);
                    case "left_hand_item" -> animatable.method_5998(class_1268.field_5810);
                    default -> null;
                };
            }

            @Override
            protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, BoniceVillagerEntity animatable) {
                // The left-hand bone gets its own transform; the right-hand bone and any other
                // bone share the second one.
                return bone.getName().equals("left_hand_item")
                    ? class_811.field_4323
                    : class_811.field_4320;
            }

            @Override
            protected void renderStackForBone(class_4587 poseStack,
                                               GeoBone bone, class_1799 stack,
                                               BoniceVillagerEntity animatable,
                                               class_4597 bufferSource,
                                               float partialTick, int packedLight, int packedOverlay) {
                // 绕 X 轴旋转 -90°
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
                // The rotation is applied before the superclass call so the stack is drawn in the
                // rotated frame.
                super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
            }
        });

        // 龙头渲染层：在 head 骨骼上手动渲染龙头
        addRenderLayer(new GeoRenderLayer<BoniceVillagerEntity>(this) {

            // ── 调参常量 ──
            private static final float OFFSET_X = -0.75f;
            private static final float OFFSET_Y = 1.5f;
            private static final float OFFSET_Z = -0.5f;
            private static final float SCALE = 1.5f;

            // 嘴位状态控制
            private static final float JAW_CLOSED = -31.4f;
            // Jaw angles passed as the skull's animation value; the melee animation interpolates
            // across their 47.1 span.
            private static final float JAW_OPEN   = 15.7f;
            // Length of one melee open-close cycle in frames, because meleeTick drops once per new
            // frame rather than once per game tick.
            private static final int MELEE_DURATION = 30;

            private int meleeTick = 0;       // 近战闭→启→闭计时
            private int lastJawState = 0;    // 跟踪 jawState 变化
            private long lastFrameNano = 0;  // 每帧递减 meleeTick（防重绘多次）

            @Override
            public void renderForBone(class_4587 poseStack,
                                      BoniceVillagerEntity animatable,
                                      GeoBone bone,
                                      class_1921 renderType,
                                      class_4597 bufferSource,
                                      class_4588 buffer,
                                      float partialTick,
                                      int packedLight,
                                      int packedOverlay) {
                if (!"head".equals(bone.getName())) return;
                // The instanceof check also rejects a null model when the map has no dragon entry,
                // so nothing is drawn in that case.
                if (!(dragonModel instanceof class_626)) return;

                class_1799 helmet = animatable.method_6118(class_1304.field_6169);
                // An empty head slot hides the skull entirely.
                if (helmet.method_7960()) return;

                // ── 状态机：嘴位控制 ──
                int jawState = animatable.getJawState();
                long nowNano = System.nanoTime();
                // A changed nanoTime marks a new frame, so the counters step at most once per
                // distinct timestamp even if this method runs several times.
                boolean newFrame = nowNano != lastFrameNano;
                if (newFrame) {
                    lastFrameNano = nowNano;
                    if (meleeTick > 0) meleeTick--;
                    // 检测 jawState 切换到 2，触发近战开→闭
                    if (jawState == 2 && lastJawState != 2 && meleeTick == 0) {
                        // 正在喷吐则不触发近战开嘴（优先级低于喷吐）
                        if (!animatable.isBreathJawActive()) {
                            // A melee cycle starts only on the switch into state 2, and only when
                            // no cycle is running and the breath flag is off.
                            meleeTick = MELEE_DURATION;
                        }
                    }
                    // Recorded on every new frame so the next frame can spot a fresh switch into
                    // state 2.
                    lastJawState = jawState;
                }

                float animationProgress;
                // 喷吐开嘴优先（持续总开）
                if (animatable.isBreathJawActive()) {
                    animationProgress = JAW_OPEN;
                } else if (meleeTick > 0) {
                    // 近战开→闭动画：前半开后半闭
                    int t = MELEE_DURATION - meleeTick;
                    // Rises over the first 15 frames and falls over the last 15. meleeTick 30
                    // gives t 0 and the closed angle; meleeTick 15 gives frac 1, fully open;
                    // meleeTick 1 gives frac 1 − 14/15, about −28.3.
                    float frac = t < MELEE_DURATION / 2
                        ? t / (float) (MELEE_DURATION / 2)
                        : 1.0f - (t - MELEE_DURATION / 2) / (float) (MELEE_DURATION / 2);
                    animationProgress = JAW_CLOSED + (JAW_OPEN - JAW_CLOSED) * frac;
                } else if (jawState == 1) {
                    // State 1 passes field_6012 plus partialTick instead of a fixed angle.
                    animationProgress = animatable.field_6012 + partialTick;
                } else {
                    animationProgress = JAW_CLOSED;
                }

                var dragonType = class_2484.class_2486.field_11511;
                class_1921 dragonRenderLayer = class_836.method_3578(dragonType, null);
                // The push and its matching pop keep the offset and scale from reaching anything
                // drawn after the skull.
                poseStack.method_22903();
                // Translation comes before scaling, so the offsets are in unscaled units.
                poseStack.method_46416(OFFSET_X, OFFSET_Y, OFFSET_Z);
                poseStack.method_22905(SCALE, SCALE, SCALE);

                // Draws the skull with a null first argument and 0 yaw, using the chosen jaw value
                // as its animation argument.
                class_836.method_32161(null, 0.0f, animationProgress,
                    poseStack, bufferSource, packedLight, dragonModel, dragonRenderLayer);

                poseStack.method_22909();
            }
        });
    }
}
