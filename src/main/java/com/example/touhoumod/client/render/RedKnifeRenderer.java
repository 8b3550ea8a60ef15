/*
 * Renders the red knife entity by drawing an item stack oriented from the entity's getKnifeYaw and
 * getKnifePitch values and scaled to 0.8. The transforms sit inside a pose opened at the start and
 * closed before the superclass call, so they affect only the item drawing.
 */
package com.example.touhoumod.client.render;

import com.example.touhoumod.entity.RedKnifeEntity;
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

public class RedKnifeRenderer extends EntityRenderer<RedKnifeEntity> {

    private final ItemRenderer itemRenderer;

    public RedKnifeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(RedKnifeEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        float yaw = entity.getKnifeYaw();
        float pitch = entity.getKnifePitch();

        // 与绿刀保持一致的旋转顺序和角度
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-45));

        // The scale comes after all the rotations and shrinks the ground item model to 80 percent
        // along each axis.
        poseStack.m_85841_(0.8f, 0.8f, 0.8f);

        ItemStack stack = entity.m_7846_();
        if (stack.m_41619_()) {
            // Uses a new red knife stack when the entity holds an empty one.
            stack = new ItemStack(ModItems.RED_KNIFE.get());
        }

        this.itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer,
                entity.m_9236_(), entity.m_19879_());

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RedKnifeEntity entity) {
        return new ResourceLocation("touhoumod", "textures/item/red_knife.png");
    }
}
