/*
 * Carries the time-stop state (remaining ticks plus stopped and slowed flags) from server to
 * client. The buffer constructor reads the fields in the same order encode writes them: one int,
 * then two booleans. On arrival, handle queues its work on the main thread and, on the client dist
 * only, passes the three values to ClientTimeStopEvents.updateClientTimeStopState.
 */
package com.example.touhoumod.network;

import com.example.touhoumod.event.ClientTimeStopEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundTimeStopPacket {
    private final int remainingTicks;
    private final boolean isStopped;
    private final boolean isSlowed;
    public ClientboundTimeStopPacket(int remainingTicks, boolean isStopped, boolean isSlowed) {
        this.remainingTicks = remainingTicks;
        this.isStopped = isStopped;
        this.isSlowed = isSlowed;
    }
    /**
     * The read order must mirror encode exactly; swapping either side would misread the flags.
     */
    public ClientboundTimeStopPacket(FriendlyByteBuf buffer) {
        this.remainingTicks = buffer.readInt();
        this.isStopped = buffer.readBoolean();
        this.isSlowed = buffer.readBoolean();
    }
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(this.remainingTicks);
        buffer.writeBoolean(this.isStopped);
        buffer.writeBoolean(this.isSlowed);
    }
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The nested supplier keeps the client-only event class from being loaded on a
            // dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientTimeStopEvents.updateClientTimeStopState(
                        this.remainingTicks,
                        this.isStopped,
                        this.isSlowed);
            });
        });
        // The packet is marked handled immediately, outside the queued task, so the network layer
        // does not treat it as unhandled.
        context.setPacketHandled(true);
    }
}
