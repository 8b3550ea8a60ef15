/*
 * Checks what the local client draws and blocks during a time stop or slow, using the client's
 * last frame, its effect field and the playing sounds. The stopper sees a translucent edge frame,
 * a countdown, a shader and a looping tick sound. Another player sees an opaque full-screen fill,
 * and its input is held until the stop ends.
 */
package com.example.touhoumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.touhoumod.init.ModItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ClientHudTest extends GameTestBase {
    /**
     * A single opaque fill over the whole 427 by 240 screen.
     */
    private static final String BLACK_SCREEN = "0,0 to 427,240 #FF000000";

    @Test
    void stopShowsTheFrameTimerShaderAndSoundUntilItEnds() throws Exception {
        // One tick after starting there are four 6-pixel strips, one per screen edge, all
        // #AA000000, and a single countdown line.
        use();
        ticks(1);
        assertEquals(List.of("0,0 to 427,6 #AA000000", "0,234 to 427,240 #AA000000", "0,0 to 6,240 #AA000000",
                "421,0 to 427,240 #AA000000"), minecraft.lastFrame.fills);
        assertEquals(List.of("§c§l[ TIME STOP ]§f§l 18.0s"), minecraft.lastFrame.texts);
        assertEquals(new ResourceLocation("shaders/post/desaturate.json"), minecraft.f_91063_.effect);
        assertEquals(new ResourceLocation("touhoumod", "timestop_tick"), minecraft.m_91106_().playing.get(0).getLocation());

        // A second use ends the stop. One tick later the frame, text, shader and sound are all
        // gone.
        use();
        ticks(1);
        assertTrue(minecraft.lastFrame.fills.isEmpty());
        assertTrue(minecraft.lastFrame.texts.isEmpty());
        assertNull(minecraft.f_91063_.effect);
        assertTrue(minecraft.m_91106_().playing.isEmpty());
    }

    @Test
    void slowShowsTheSlowTimer() throws Exception {
        // Scrolling with shift switches to slow. The tick lets the change reach the server before
        // use.
        minecraft.scroll(1, true);
        ticks(1);
        use();
        ticks(1);
        // Only the first strip is checked; its colour differs from the stop frame's.
        assertEquals("0,0 to 427,6 #AA112244", minecraft.lastFrame.fills.get(0));
        assertEquals(List.of("§b§l[ TIME SLOW ]§f§l 18.0s"), minecraft.lastFrame.texts);
    }

    @Test
    void anotherPlayersScreenGoesBlackAndItsInputIsHeldWhileTimeIsStopped() throws Exception {
        // Here the local player is not the stopper. It holds the killing doll, and its two angle
        // values are set to 30 and 10 before the stop begins.
        ServerPlayer stopper = addPlayer("Stopper", ModItems.SAKUYA_POCKET_WATCH.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KILLING_DOLL.get()));
        player.m_146922_(30);
        player.m_146926_(10);
        stopper.useItem(InteractionHand.MAIN_HAND);
        ticks(1);
        // The stopper's use reaches this client as the visual packet, so the frame is one opaque
        // fill with no HUD text.
        assertEquals(List.of(BLACK_SCREEN), minecraft.lastFrame.fills);
        assertTrue(minecraft.lastFrame.texts.isEmpty());

        // Input values set after the stop, and the new angles 90 and -40, are all reset by the
        // next tick.
        minecraft.input.f_108566_ = 1;
        minecraft.input.f_108567_ = 1;
        minecraft.input.f_108572_ = true;
        minecraft.input.f_108573_ = true;
        player.m_146922_(90);
        player.m_146926_(-40);
        ticks(1);
        assertEquals(0, minecraft.input.f_108566_);
        assertEquals(0, minecraft.input.f_108567_);
        assertFalse(minecraft.input.f_108572_);
        assertFalse(minecraft.input.f_108573_);
        assertEquals(30, player.m_146908_());
        assertEquals(10, player.m_146909_());
        // A right click passes with no message, and scroll returns true, so the wheel is swallowed
        // too.
        assertEquals(InteractionResultHolder.Result.PASS, minecraft.rightClick(InteractionHand.MAIN_HAND).getResult());
        assertTrue(player.messages.isEmpty());
        assertTrue(minecraft.scroll(1, false));

        // Ending the stop clears the fill, and scroll returns false again.
        stopper.useItem(InteractionHand.MAIN_HAND);
        ticks(1);
        assertTrue(minecraft.lastFrame.fills.isEmpty());
        assertFalse(minecraft.scroll(1, false));
    }
}
