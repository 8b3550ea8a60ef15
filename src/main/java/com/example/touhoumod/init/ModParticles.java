/*
 * Registers one particle type, time_stop_shockwave, under touhoumod through a DeferredRegister
 * that register attaches to the event bus.
 */
package com.example.touhoumod.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "touhoumod");

    /**
     * 時を止める衝撃波用のパーティクル
     */
    public static final RegistryObject<SimpleParticleType> TIME_STOP_SHOCKWAVE =
            PARTICLES.register("time_stop_shockwave",
                    () -> new SimpleParticleType(false));

    /**
     * Like the other init classes, this must receive the mod event bus before TIME_STOP_SHOCKWAVE
     * can be resolved.
     */
    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }
}
