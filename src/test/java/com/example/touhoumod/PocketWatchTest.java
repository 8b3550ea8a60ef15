/*
 * Drives the pocket watch through the local player's right click and reads its state back from
 * persistent data and the held stack. It covers starting and ending a stop, the cooldown, refusal
 * without the sakuya_user tag or from the off hand, slow mode's effects on nearby mobs, and
 * switching modes with shift and the wheel.
 */
package com.example.touhoumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.touhoumod.init.ModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PocketWatchTest extends GameTestBase {

    /**
     * Reads the mode as an int from the held stack's tag. In these tests 0 is the stop mode and 1
     * is the slow mode.
     */
    private int watchMode() {
        return player.m_21205_().m_41784_().m_128451_("WatchMode");
    }

    @Test
    void stopModeStartsResumesAndThenCoolsDown() {
        // One use starts a stop of 360 ticks and asks for the shockwave.
        use();
        CompoundTag data = data(player);
        assertTrue(data.m_128471_("SakuyaTimeStopped"));
        assertEquals(360, data.m_128451_("SakuyaTimeTicks"));
        assertTrue(data.m_128471_("SakuyaNeedWave"));
        assertEquals("§b「世界よ、止まれ！」", player.messages.get(0));

        // Using again before the stop runs out ends it at once. The flags clear, the ticks drop to
        // 0, and the full cooldown of 680 is set anyway.
        use();
        assertFalse(data.m_128471_("SakuyaTimeStopped"));
        assertFalse(data.m_128471_("SakuyaNeedWave"));
        assertEquals(0, data.m_128451_("SakuyaTimeTicks"));
        assertEquals(680, data.m_128451_("SakuyaCooldown"));
        assertEquals("§a「時は動き出す…」", player.messages.get(1));

        // A third use is refused by the cooldown, adding a third message instead of starting a
        // stop.
        use();
        assertFalse(data.m_128471_("SakuyaTimeStopped"));
        assertEquals("§c再使用まであと 35 秒お待ちください", player.messages.get(2));
    }

    @Test
    void refusesWithoutTheTagAndFromTheOffHand() {
        player.m_19880_().remove("sakuya_user");
        // Without the tag, the use is refused with one message and no stop flag is set.
        use();
        assertFalse(data(player).m_128471_("SakuyaTimeStopped"));
        assertEquals(List.of("§c咲夜の能力を使用する権限がありません！"), player.messages);

        player.m_19880_().add("sakuya_user");
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SAKUYA_POCKET_WATCH.get()));
        // With the tag back, the watch in the off hand still returns FAIL.
        assertEquals(InteractionResultHolder.Result.FAIL, minecraft.rightClick(InteractionHand.OFF_HAND).getResult());
        assertFalse(data(player).m_128471_("SakuyaTimeStopped"));
    }

    @Test
    void slowModeSlowsLivingEntitiesWithin25Blocks() throws Exception {
        Mob near = addMob(10, 0, Vec3.f_82478_);
        Mob far = addMob(40, 0, Vec3.f_82478_);
        // With only two modes, scrolling down from 0 also lands on 1. The tick lets the change
        // reach the server.
        minecraft.scroll(-1, true);
        ticks(1);
        use();

        assertTrue(data(player).m_128471_("SakuyaTimeSlowed"));
        // The mob at 10 blocks gets two effects, with amplifiers 5 and 4, each for 100 ticks. The
        // mob at 40 and the user get neither.
        assertEquals(5, near.getEffect(MobEffects.f_19597_).getAmplifier());
        assertEquals(100, near.getEffect(MobEffects.f_19597_).getDuration());
        assertEquals(4, near.getEffect(MobEffects.f_19599_).getAmplifier());
        assertEquals(100, near.getEffect(MobEffects.f_19599_).getDuration());
        assertNull(far.getEffect(MobEffects.f_19597_));
        assertNull(player.getEffect(MobEffects.f_19597_));
    }

    @Test
    void shiftAndWheelSwitchesTheModeThroughTheServer() throws Exception {
        // Shift plus wheel returns true and takes effect on the server after a tick, with one
        // message.
        assertTrue(minecraft.scroll(1, true));
        ticks(1);
        assertEquals(1, watchMode());
        assertEquals("モード変更: §e【時を遅らせる】", player.messages.get(0));
        minecraft.scroll(-1, true);
        ticks(1);
        assertEquals(0, watchMode());

        // Without shift, scroll returns false, and neither the mode nor the messages change.
        assertFalse(minecraft.scroll(1, false));
        ticks(1);
        assertEquals(0, watchMode());
        assertEquals(2, player.messages.size());
    }

    @Test
    void modeSwitchIsRefusedWhileTimeIsStoppedOrWithoutTheTag() throws Exception {
        // While stopped, a switch is refused, with its message at index 1 after the start message.
        use();
        minecraft.scroll(1, true);
        ticks(1);
        assertEquals(0, watchMode());
        assertEquals("§c時止め/遅延中はモードを変更できません！", player.messages.get(1));

        // After the stop ends and the tag is removed, the mode stays 0 and the messages reach four
        // in all.
        use();
        player.m_19880_().remove("sakuya_user");
        minecraft.scroll(1, true);
        ticks(1);
        assertEquals(0, watchMode());
        assertEquals(4, player.messages.size());
    }
}
