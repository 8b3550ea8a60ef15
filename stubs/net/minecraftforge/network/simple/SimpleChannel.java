// Stand-in for Forge's SimpleChannel, in process: a message is encoded into a FriendlyByteBuf,
// decoded and handed to its handler. Messages to the server come from the local player; a message
// to a player reaches this client only when that player is the local one.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The index is ignored here, and messages are looked up by class, whereas Forge writes the
     * index as each message's discriminator.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = (ServerPlayer) Minecraft.m_91087_().f_91074_;
        deliver(message, new NetworkEvent.Context(sender, sender.m_20194_()::execute));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.player() == Minecraft.m_91087_().f_91074_) {
            // Here enqueueWork runs the work at once on the sending thread, whereas Forge queues
            // it on the client's main thread.
            deliver(message, new NetworkEvent.Context(null, Runnable::run));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        type.encoder().accept(message, buffer);
        type.handler().accept(type.decoder().apply(buffer), () -> context);
    }
}
