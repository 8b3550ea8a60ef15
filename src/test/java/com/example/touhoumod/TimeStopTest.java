/*
 * Checks a time stop and a time slow over whole ticks in a level. It covers what is frozen and
 * within what range, the countdown and cooldown values, and undoing the freeze when other players
 * are listed. It also covers halving motion while slowed, and what the stopper and other players,
 * in this dimension or another, can do or take meanwhile.
 */
package com.example.touhoumod;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.touhoumod.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TimeStopTest extends GameTestBase {

    /**
     * Builds a damage source from the player's own source set, with attacker as the second
     * argument; null gives one with no attacker.
     */
    private DamageSource causedBy(net.minecraft.world.entity.Entity attacker) {
        return player.m_269291_().m_269390_(null, attacker);
    }

    @Test
    void stopFreezesEntitiesWithin512BlocksCountsDownAndRestores() throws Exception {
        // The mob at 10 is inside the 512-block range and the one at 600 is outside; both move 0.2
        // along x. The item's pick-up delay is set to 10 so that restoring it can be checked.
        Mob mob = addMob(10, 0, new Vec3(0.2, 0, 0));
        Mob farMob = addMob(600, 0, new Vec3(0.2, 0, 0));
        ItemEntity item = new ItemEntity(level, -3, 0, 1);
        item.m_32010_(10);
        level.m_7967_(item);
        use();
        ticks(10);

        // After 10 ticks, 360 - 10 = 350 remain, shown as 17.5s (350 / 20).
        assertEquals(350, data(player).m_128451_("SakuyaTimeTicks"));
        assertTrue(minecraft.lastFrame.texts.get(0).contains("17.5s"));
        // The near mob has no motion, m_20068_ is true and its AI is off. The item's delay is
        // 32767, and its m_20068_ is true as well.
        assertEquals(0, mob.m_20184_().m_82556_());
        assertTrue(mob.m_20068_());
        assertTrue(mob.isNoAi());
        assertEquals(32767, item.getPickUpDelay());
        assertTrue(item.m_20068_());
        // The far mob keeps its 0.2 and its AI.
        assertEquals(0.2, farMob.m_20184_().f_82479_);
        assertFalse(farMob.isNoAi());
        assertEquals(900, level.particleCounts.get(new ResourceLocation("touhoumod", "time_stop_shockwave")));
        assertEquals(10, level.particleCounts.get(new ResourceLocation("f_123747_")));

        // Skips to the last two ticks of the stop.
        data(player).m_128405_("SakuyaTimeTicks", 2);
        // With 2 left, the countdown ends on the second tick and sets the cooldown to 680; the
        // third tick lowers it to 679.
        ticks(3);
        assertFalse(data(player).m_128471_("SakuyaTimeStopped"));
        assertEquals(679, data(player).m_128451_("SakuyaCooldown"));
        assertEquals("§a「時は動き出す…」", player.messages.get(1));
        // Restoring clears m_20068_ and the AI flag, and puts the item's delay back to the 10 it
        // had, not to a fixed value.
        assertFalse(mob.m_20068_());
        assertFalse(mob.isNoAi());
        assertEquals(10, item.getPickUpDelay());
    }

    @Test
    void aSecondPlayerListedAfterTheStopperDoesNotUndoTheFreeze() throws Exception {
        // The other player is added after the stopper, with the mob and item near it, so its own
        // handling runs later in the same tick.
        ServerPlayer other = addPlayer("Other", ModItems.KILLING_DOLL.get());
        other.m_6034_(3, 0, 3);
        Mob mob = addMob(6, 2, new Vec3(0.1, 0, 0));
        ItemEntity item = new ItemEntity(level, 2, 0, 2);
        item.m_32010_(10);
        level.m_7967_(item);
        use();
        ticks(1);

        assertTrue(mob.isNoAi());
        assertTrue(mob.m_20068_());
        assertEquals(32767, item.getPickUpDelay());

        // With 1 tick left, two ticks end the stop, and the mob and item are unfrozen.
        data(player).m_128405_("SakuyaTimeTicks", 1);
        ticks(2);
        assertFalse(mob.isNoAi());
        assertFalse(mob.m_20068_());
        assertEquals(10, item.getPickUpDelay());
    }

    @Test
    void slowHalvesMotionEachTickAndSlowsMobsUntilItEnds() throws Exception {
        // The mob at 30 moves 1 along x. The mode is switched to slow, with a tick before use.
        Mob mob = addMob(30, 0, new Vec3(1, 0, 0));
        minecraft.scroll(1, true);
        ticks(1);
        use();
        ticks(2);

        // Two halvings give 1 × 0.5 × 0.5 = 0.25. The effect in slowness has amplifier 3 and 20
        // ticks left.
        assertEquals(0.25, mob.m_20184_().f_82479_);
        MobEffectInstance slowness = mob.getEffect(MobEffects.f_19597_);
        assertEquals(3, slowness.getAmplifier());
        assertEquals(20, slowness.getDuration());

        // With 1 tick left, the next tick ends the slow and sets the 680 cooldown. A further tick
        // leaves motion at 0.25, so halving stops with it.
        data(player).m_128405_("SakuyaTimeTicks", 1);
        ticks(1);
        assertFalse(data(player).m_128471_("SakuyaTimeSlowed"));
        assertEquals(680, data(player).m_128451_("SakuyaCooldown"));
        ticks(1);
        assertEquals(0.25, mob.m_20184_().f_82479_);
    }

    @Test
    void whileTimeIsStoppedOthersCannotUseItemsAndTheStopperNeitherTakesNorDealsDamage() throws Exception {
        ServerPlayer other = addPlayer("Other", ModItems.KILLING_DOLL.get());
        Mob mob = addMob(3, 0, Vec3.f_82478_);
        use();
        ticks(1);

        // The other player's use passes, with no cooldown and no message.
        assertEquals(InteractionResultHolder.Result.PASS, other.useItem(InteractionHand.MAIN_HAND).getResult());
        assertEquals(0, other.m_36335_().getRemaining(ModItems.KILLING_DOLL.get()));
        assertTrue(other.messages.isEmpty());

        // The stopper neither takes nor deals the 5 damage, while the other player takes it in
        // full, going from 20 to 15.
        assertFalse(player.m_6469_(causedBy(mob), 5));
        assertEquals(20, player.getHealth());
        assertFalse(mob.m_6469_(causedBy(player), 5));
        assertEquals(20, mob.getHealth());
        assertTrue(other.m_6469_(causedBy(mob), 5));
        assertEquals(15, other.getHealth());

        // One effect is refused for the stopper and another is accepted, so only some effects are
        // blocked.
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1, false, true)));
        assertNull(player.getEffect(MobEffects.f_19597_));
        assertTrue(player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1, false, true)));

        // Once the stop ends, the other player's use no longer passes.
        use();
        ticks(1);
        assertNotEquals(InteractionResultHolder.Result.PASS, other.useItem(InteractionHand.MAIN_HAND).getResult());
    }

    @Test
    void aPlayerInAnotherDimensionTickedAfterTheStoppersCannotUseItemsButMayClickEmptyAir() throws Exception {
        // A second level on the same server. Its player has no tag and is ticked after the
        // stopper's level.
        ServerLevel nether = new ServerLevel(level.m_7654_());
        ServerPlayer other = new ServerPlayer(nether, "Other");
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KILLING_DOLL.get()));
        nether.m_7967_(other);
        use();
        ticks(1);
        nether.tick();

        assertEquals(InteractionResultHolder.Result.PASS, other.useItem(InteractionHand.MAIN_HAND).getResult());
        // A right click on empty air cannot be cancelled.
        minecraft.f_91074_ = other;
        assertDoesNotThrow(() -> minecraft.rightClick(InteractionHand.OFF_HAND));
    }

    @Test
    void aSlowedPlayerTakesHalfDamage() throws Exception {
        minecraft.scroll(1, true);
        ticks(1);
        use();
        // Four damage with no attacker is halved to 2, taking health from 20 to 18.
        assertTrue(player.m_6469_(causedBy(null), 4));
        assertEquals(18, player.getHealth());
    }
}
