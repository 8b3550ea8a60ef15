// Stand-in for Minecraft's ItemRenderer: keeps each item drawn this frame with the pose's
// transforms.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Draws nothing; display context, light, overlay, level and seed are ignored.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, Level level, int seed) {
        drawn.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + poseStack.transforms());
    }
}
