/*
 * Builds the channel when the class loads and gives each packet a numeric id in order of
 * registration. Both sides must register the same classes in the same order, because the ids
 * follow that order. The client and server checks accept only a peer whose version string equals
 * "1".
 */
package com.example.touhoumod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel; register() must run before any packet is sent.
 */
public class ModMessages {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("touhoumod", "messages"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // id++ hands out 0, then 1, then 2. Inserting a packet in the middle shifts every later
        // id.
        int id = 0;
        INSTANCE.registerMessage(id++, PocketWatchModePacket.class,
                PocketWatchModePacket::encode, PocketWatchModePacket::decode, PocketWatchModePacket::handle);
        INSTANCE.registerMessage(id++, ClientboundTimeStopPacket.class,
                ClientboundTimeStopPacket::encode, ClientboundTimeStopPacket::new, ClientboundTimeStopPacket::handle);
        INSTANCE.registerMessage(id++, ClientboundTimeStopVisualPacket.class,
                ClientboundTimeStopVisualPacket::encode, ClientboundTimeStopVisualPacket::new,
                ClientboundTimeStopVisualPacket::handle);
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * PacketDistributor.PLAYER sends to that one player's connection only.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
