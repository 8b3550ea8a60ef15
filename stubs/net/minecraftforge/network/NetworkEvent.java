// Stand-in for Forge's net.minecraftforge.network.NetworkEvent and its Context.
package net.minecraftforge.network;

import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final Executor receiverThread;
        private boolean packetHandled;

        /** sender is null for a message from the server; work runs on the receiver's thread. */
        public Context(ServerPlayer sender, Executor receiverThread) {
            this.sender = sender;
            this.receiverThread = receiverThread;
        }

        /**
         * Returns nothing; Forge's returns a CompletableFuture.
         */
        public void enqueueWork(Runnable work) { receiverThread.execute(work); }
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }
    }
}
