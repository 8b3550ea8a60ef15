/*
 * Renders the green knife entity through the item renderer, oriented by the knife yaw and pitch
 * that the entity computes from its flight. It uses the same rotation sequence, the same 0.8 scale
 * and the same ground display context as the blue and red knife renderers.
 */
package com.example.touhoumod.client.render;

import com.example.touhoumod.entity.GreenKnifeEntity;
import com.example.touhoumod.init.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GreenKnifeRenderer extends EntityRenderer<GreenKnifeEntity> {

    private final ItemRenderer itemRenderer;

    public GreenKnifeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(GreenKnifeEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        float yaw = entity.getKnifeYaw();
        float pitch = entity.getKnifePitch();

        // The order is significant: yaw, then pitch, then the fixed -45 tilt. With yaw 90 and
        // pitch 0 the first turn is 0 degrees, so only the tilt remains.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-45));

        poseStack.m_85841_(0.8f, 0.8f, 0.8f);

        ItemStack stack = entity.m_7846_();
        // Falls back to a fresh green knife stack when the entity's own stack is empty.
        if (stack.m_41619_()) {
            stack = new ItemStack(ModItems.GREEN_KNIFE.get());
        }

        this.itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer,
                entity.m_9236_(), entity.m_19879_());

        // Balances the pose opened at the top, so the superclass call below sees the pose as it
        // was before this method.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GreenKnifeEntity entity) {
        return new ResourceLocation("touhoumod", "textures/item/green_knife.png");
    }
}
