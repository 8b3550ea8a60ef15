/*
 * Mod entry point. The constructor gives the mod event bus to the item, entity, sound, particle
 * and creative tab registers, so their entries are created when the bus fires its registry events.
 * It then registers the network packets, which need no bus.
 */
package com.example.touhoumod;

import com.example.touhoumod.init.ModCreativeModeTabs;
import com.example.touhoumod.init.ModEntities;
import com.example.touhoumod.init.ModItems;
import com.example.touhoumod.init.ModParticles;
import com.example.touhoumod.init.ModSounds;
import com.example.touhoumod.network.ModMessages;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("touhoumod")
public class TouhouMod {

    public TouhouMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModSounds.register(modEventBus);
        ModParticles.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);

        ModMessages.register();
    }
}
