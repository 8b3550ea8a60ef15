/*
 * Draws the blue knife projectile as an item model. Each frame it takes the entity's knife yaw and
 * pitch and turns the pose by yaw minus 90 degrees about one axis. It then turns by the pitch and
 * a fixed -45 degrees about a second axis, scales by 0.8 and passes the entity's item stack to the
 * item renderer in ground display context.
 */
package com.example.touhoumod.client.render;

import com.example.touhoumod.entity.BlueKnifeEntity;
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

public class BlueKnifeRenderer extends EntityRenderer<BlueKnifeEntity> {

    private final ItemRenderer itemRenderer;

    public BlueKnifeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(BlueKnifeEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        float yaw = entity.getKnifeYaw();
        float pitch = entity.getKnifePitch();

        // Yaw is applied first, so the pitch and the tilt below act in the already turned frame; a
        // yaw of 0 gives a -90 degree turn.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));
        // 与绿刀一致的偏转方式
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-45));

        poseStack.m_85841_(0.8f, 0.8f, 0.8f);

        ItemStack stack = entity.m_7846_();
        // An empty stack on the entity is swapped for a new blue knife stack, so an item is always
        // drawn.
        if (stack.m_41619_()) {
            stack = new ItemStack(ModItems.BLUE_KNIFE.get());
        }

        this.itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer,
                entity.m_9236_(), entity.m_19879_());

        // Closes the pose opened at the top before the superclass call, so the transforms do not
        // reach it.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(BlueKnifeEntity entity) {
        return new ResourceLocation("touhoumod", "textures/item/blue_knife.png");
    }
}
