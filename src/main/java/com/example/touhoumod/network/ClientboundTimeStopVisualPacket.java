/*
 * Carries one boolean from server to client. The buffer constructor reads exactly the single
 * boolean that encode writes, so the two must stay in step. handle queues the screen change and
 * runs it only on the client.
 */
package com.example.touhoumod.network;

import com.example.touhoumod.event.ClientTimeStopEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Blacks out, or restores, the screen of a player other than the one stopping time.
 */
public class ClientboundTimeStopVisualPacket {
    private final boolean shouldBeBlack;
    public ClientboundTimeStopVisualPacket(boolean shouldBeBlack) {
        this.shouldBeBlack = shouldBeBlack;
    }
    public ClientboundTimeStopVisualPacket(FriendlyByteBuf buffer) {
        this.shouldBeBlack = buffer.readBoolean();
    }
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(this.shouldBeBlack);
    }
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the change off the network thread. setPacketHandled is called at once,
        // before the queued work runs.
        context.enqueueWork(() -> {
            // DistExecutor keeps ClientTimeStopEvents from being touched on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientTimeStopEvents.setClientScreenBlack(this.shouldBeBlack);
            });
        });
        context.setPacketHandled(true);
    }
}
