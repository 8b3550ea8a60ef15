/*
 * Turns a Shift-held mouse scroll, while the main hand holds a SakuyaPocketWatchItem, into a
 * PocketWatchModePacket sent to the server carrying -1 for scrolling up and 1 for scrolling down.
 */
package com.example.touhoumod.event;

import com.example.touhoumod.item.SakuyaPocketWatchItem;
import com.example.touhoumod.network.ModMessages;
import com.example.touhoumod.network.PocketWatchModePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端专用事件监听器
 */
@Mod.EventBusSubscriber(modid = "touhoumod", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        // Scroll events can arrive when no local player exists, and then there is no held item to
        // check.
        if (player == null) return;

        // 检查 1: 玩家是否按住Shift
        // 检查 2: 玩家主手是否持有十六夜咲夜的怀表
        if (Screen.m_96638_() && player.m_21205_().m_41720_() instanceof SakuyaPocketWatchItem) {

            double delta = event.getScrollDelta();
            // A zero delta sends nothing and leaves the scroll uncancelled.
            if (delta != 0) {
                // 滚轮向上时发送 -1，向下发送 1
                int direction = delta > 0 ? -1 : 1;

                // 发送数据包给服务器进行切换
                ModMessages.sendToServer(new PocketWatchModePacket(direction));

                // 阻止事件继续传播，这样切换模式时视角不会滚动
                event.setCanceled(true);
            }
        }
    }
}
