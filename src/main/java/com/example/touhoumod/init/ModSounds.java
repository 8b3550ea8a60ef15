/*
 * Registers the timestop_tick sound event under touhoumod. SakuyaPocketWatchItem.applySlowEffects
 * plays it.
 */
package com.example.touhoumod.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "touhoumod");

    /**
     * The registry name and the ResourceLocation path are both timestop_tick. If one is renamed
     * without the other, they no longer match.
     */
    public static final RegistryObject<SoundEvent> TIMESTOP_TICK = SOUND_EVENTS.register(
            "timestop_tick",
            () -> SoundEvent.m_262824_(new ResourceLocation("touhoumod", "timestop_tick"))
    );

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
