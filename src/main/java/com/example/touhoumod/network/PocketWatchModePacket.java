/*
 * Sends a mode-change integer from client to server for the pocket watch, with static encode and
 * decode writing and reading one int. On the server, handle queues its work on the main thread.
 * There it ignores packets with no sending player and refuses senders lacking the sakuya_user
 * entry with a chat message. Otherwise, when the main-hand item is a SakuyaPocketWatchItem, it
 * passes the stack, the player and the mode change to switchMode.
 */
package com.example.touhoumod.network;

import com.example.touhoumod.item.SakuyaPocketWatchItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PocketWatchModePacket {
    /**
     * The value is forwarded as received; this class applies no range check to it.
     */
    private final int modeChange;

    public PocketWatchModePacket(int modeChange) {
        this.modeChange = modeChange;
    }

    public static void encode(PocketWatchModePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.modeChange);
    }

    public static PocketWatchModePacket decode(FriendlyByteBuf buf) {
        return new PocketWatchModePacket(buf.readInt());
    }

    public static void handle(PocketWatchModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player to act on, so the packet is dropped.
            if (player == null) return;

            // 验证Tag防作弊
            if (!player.m_19880_().contains("sakuya_user")) {
                player.m_213846_(Component.m_237113_("\u00a7c\u54b2\u591c\u306e\u80fd\u529b\u3092\u4f7f\u7528\u3059\u308b\u6a29\u9650\u304c\u3042\u308a\u307e\u305b\u3093\uff01"));
                return;
            }

            // 验证物品持有
            ItemStack mainHand = player.m_21205_();
            Item mainItem = mainHand.m_41720_();
            // Any other main-hand item, including an empty hand, makes the packet a silent no-op.
            if (mainItem instanceof SakuyaPocketWatchItem watchItem) {
                watchItem.switchMode(mainHand,player, msg.modeChange);
            }
        });
        // This is set outside the queued task, so it runs even when the checks above reject the
        // sender.
        ctx.get().setPacketHandled(true);
    }
}
