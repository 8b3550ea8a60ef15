// Stand-in for Minecraft's ServerPlayer, with the server's part of a right click.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /** An empty hand, an item on cooldown or a cancelled RightClickItem leaves the item unused. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().isOnCooldown(stack.m_41720_())
                || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this))) {
            return InteractionResultHolder.pass(stack);
        }
        // The returned stack is not put back in the hand, unlike in Minecraft.
        return stack.m_41720_().m_7203_(m_9236_(), this, hand);
    }
}
