package com.example.touhoumod.event;

import com.example.touhoumod.client.render.BlueKnifeRenderer;
import com.example.touhoumod.client.render.GreenKnifeRenderer;
import com.example.touhoumod.client.render.RedKnifeRenderer;
import com.example.touhoumod.init.ModEntities;
import com.example.touhoumod.init.ModParticles;

import net.minecraft.client.particle.EndRodParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client registrations on the mod bus: the knife renderers and the shockwave particle's provider.
 */
@Mod.EventBusSubscriber(modid = "touhoumod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * Runs on the client only. ModEntities.register must already have run, since each entry calls
     * RegistryObject.get().
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each knife type gets its own renderer, keyed by the registered EntityType.
        event.registerEntityRenderer(ModEntities.RED_KNIFE.get(), RedKnifeRenderer::new);
        event.registerEntityRenderer(ModEntities.BLUE_KNIFE.get(), BlueKnifeRenderer::new);
        event.registerEntityRenderer(ModEntities.GREEN_KNIFE.get(), GreenKnifeRenderer::new);
    }

    /**
     * The provider is keyed by the particle type that ModParticles registers, so that register
     * must be attached first.
     */
    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // The vanilla end rod provider draws the shockwave with the sprites its particle file names.
        event.registerSpriteSet(ModParticles.TIME_STOP_SHOCKWAVE.get(), EndRodParticle.Provider::new);
    }
}
