// Stand-in for Forge's EntityRenderersEvent: RegisterRenderers makes each renderer for the client.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> provider) {
            Minecraft minecraft = Minecraft.m_91087_();
            // The renderer is built at once, where Minecraft stores the provider and builds
            // renderers on resource reload.
            minecraft.renderers.put(entityType, provider.create(new EntityRendererProvider.Context(minecraft.itemRenderer)));
        }
    }
}
