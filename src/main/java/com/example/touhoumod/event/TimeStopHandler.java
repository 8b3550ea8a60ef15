/*
 * Runs the server side of time stop and time slow on every level tick, driven by flags and
 * counters in each player's persistent data. For each player it counts the cooldown down,
 * decrements the remaining ticks of an active stop or slow, spawns the shockwave at the start,
 * sends a state packet, and calls SakuyaPocketWatchItem.resumeTime when the ticks run out. Within
 * 512 blocks, a stop freezes other entities and a slow halves their motion. A player with neither
 * effect restores nearby floating entities unless someone in the level still stops time. The
 * static timeStopperUUID drives the screen-lock packets and the cancellation of other players'
 * interactions, block breaking and item use.
 */
package com.example.touhoumod.event;

import com.example.touhoumod.init.ModParticles;
import com.example.touhoumod.item.SakuyaPocketWatchItem;
import com.example.touhoumod.network.ClientboundTimeStopPacket;
import com.example.touhoumod.network.ClientboundTimeStopVisualPacket;
import com.example.touhoumod.network.ModMessages;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "touhoumod")
public class TimeStopHandler {

    /**
     * The last player seen stopping time. Because it is static, the value is shared across every
     * level and read by the cancelling handlers below.
     */
    private static UUID timeStopperUUID = null;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the server side runs this, which the ServerLevel cast below relies on.
        if (event.level.f_46443_) return;

        ServerLevel level = (ServerLevel) event.level;
        boolean isAnyTimeStopped = false;

        for (Player player : level.m_6907_()) {
            CompoundTag data = player.getPersistentData();

            int cd = data.m_128451_("SakuyaCooldown");
            // The cooldown drops by one per level tick and stops at zero.
            if (cd > 0) data.m_128405_("SakuyaCooldown", cd - 1);

            boolean isTimeStopped = data.m_128471_("SakuyaTimeStopped");
            boolean isTimeSlowed = data.m_128471_("SakuyaTimeSlowed");

            if (isTimeStopped) {
                isAnyTimeStopped = true;
                timeStopperUUID = player.m_20148_();
            }

            if (isTimeStopped || isTimeSlowed) {
                int ticks = data.m_128451_("SakuyaTimeTicks");
                ticks--;

                boolean needWave = data.m_128471_("SakuyaNeedWave");
                // The wave fires when flagged or while the decremented count is 358 or more. If a
                // stop is stored at 360, the ticks that decrement it to 359 and to 358 both spawn
                // a wave, even though the flag is cleared after the first.
                if (needWave || ticks >= 358) {
                    spawnGreyDomeWave(level, player.m_20182_());
                    data.m_128379_("SakuyaNeedWave", false);
                }

                if (player instanceof ServerPlayer sp) {
                    ModMessages.sendToPlayer(new ClientboundTimeStopPacket(ticks, isTimeStopped, isTimeSlowed), sp);
                }

                // At zero or below, the decremented count is not stored and resumeTime is called
                // instead.
                if (ticks <= 0) {
                    SakuyaPocketWatchItem.resumeTime(player);
                } else {
                    data.m_128405_("SakuyaTimeTicks", ticks);
                    level.m_8615_(level.m_46468_());
                    double hazardRadius = 512.0;

                    // Every entity in the player's bounding box grown by 512 in each direction is
                    // affected, other players included.
                    for (Entity e : level.m_45933_(player, player.m_20191_().m_82400_(hazardRadius))) {
                        if (e == player) continue;
                        if (isTimeStopped) {
                            e.m_20256_(Vec3.f_82478_);
                            e.m_20242_(true);
                            e.m_183634_();
                            if (e instanceof ServerPlayer otherPlayer) {
                                // Other players are placed at their own current position every
                                // tick and flagged through f_19864_, which holds them where they
                                // stand during the stop.
                                otherPlayer.m_6021_(otherPlayer.m_20185_(), otherPlayer.m_20186_(), otherPlayer.m_20189_());
                                otherPlayer.f_19864_ = true;
                            } else if (e instanceof ItemEntity item) {
                                // Items get m_32010_(32767), the largest short value; the restore
                                // branch below sets 10 again.
                                item.m_32010_(32767);
                                item.f_19812_ = false;
                            } else if (e instanceof Mob mob) {
                                mob.m_21557_(true);
                            }
                        } else if (isTimeSlowed) {
                            // Motion is halved again on every slowed tick, so 1.0 becomes 0.5 and
                            // then 0.25 unless something speeds the entity back up.
                            Vec3 motion = e.m_20184_();
                            e.m_20256_(motion.m_82490_(0.5));
                            if (e instanceof Mob mob) {
                                mob.m_21557_(false);
                                // The 20-tick effect at amplifier 3 is reapplied every tick, so it
                                // does not lapse while the slow lasts.
                                mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3, false, false, true));
                            }
                        }
                    }
                }
            } else {
                if (player instanceof ServerPlayer sp) {
                    // Players with neither effect get a zeroed state packet on every tick.
                    ModMessages.sendToPlayer(new ClientboundTimeStopPacket(0, false, false), sp);
                }
                // Nothing is restored while any player in the level still stops time.
                if (level.m_6907_().stream().anyMatch(p -> p.getPersistentData().m_128471_("SakuyaTimeStopped"))) continue;
                double restoreRadius = 512.0;
                // Only entities for which m_20068_ is true are restored, so entities left unfrozen
                // by a slow are not touched.
                for (Entity e : level.m_45933_(player, player.m_20191_().m_82400_(restoreRadius))) {
                    if (e != player && e.m_20068_()) {
                        e.m_20242_(false);
                        if (e instanceof ItemEntity item) {
                            item.m_32010_(10);
                        } else if (e instanceof Mob mob) {
                            mob.m_21557_(false);
                        }
                    }
                }
            }
        }

        // 有玩家时停时，锁定除施法者本人以外所有玩家的屏幕
        if (isAnyTimeStopped) {
            for (Player p : level.m_6907_()) {
                // The stopper is excluded, so only the other players get the locked screen, and
                // the packet repeats every tick while the stop lasts.
                if (p instanceof ServerPlayer sp && !p.m_20148_().equals(timeStopperUUID)) {
                    ModMessages.sendToPlayer(new ClientboundTimeStopVisualPacket(true), sp);
                }
            }
        } else {
            // 当全局时停结束时，发送给所有玩家解锁 (false)
            for (Player p : level.m_6907_()) {
                if (p instanceof ServerPlayer sp) {
                    // When nobody in this level stops time, every player in it gets the unlock on
                    // every tick.
                    ModMessages.sendToPlayer(new ClientboundTimeStopVisualPacket(false), sp);
                }
            }
            // Clearing the UUID lifts the interaction, break and use cancellations below; a level
            // without the stopper leaves it while the stopper, online elsewhere, still stops time.
            ServerPlayer stopper = timeStopperUUID == null ? null : level.m_7654_().m_6846_().m_11259_(timeStopperUUID);
            if (stopper == null || !stopper.getPersistentData().m_128471_("SakuyaTimeStopped")) timeStopperUUID = null;
        }
    }

    private static void spawnGreyDomeWave(ServerLevel level, Vec3 pos) {
        //原版终末爆炸效果
        level.m_8767_(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_, 5, 0.5, 0.5, 0.5, 0);
        // Directions spiral over a sphere: cos(phi) is spaced evenly from -1 upward, and theta
        // turns about 37.6 radians per radian of phi, since sqrt(450π) ≈ 37.6. The abs(cos(phi))
        // term folds the lower half up into a dome, so i = 0 points straight up and i = 225 lies
        // flat.
        int particleCount = 450;
        // 在半球面上均匀分布粒子方向，向外扩散
        for (int i = 0; i < particleCount; i++) {
            double phi = Math.acos(-1.0 + (2.0 * i) / particleCount);
            double theta = Math.sqrt(particleCount * Math.PI) * phi;

            double px = Math.cos(theta) * Math.sin(phi);
            double py = Math.abs(Math.cos(phi));
            double pz = Math.sin(theta) * Math.sin(phi);

            // With a count of 0 and speed 1.0, each offset acts as the particle's velocity, so
            // particles move outward at up to 3.8 along their direction.
            level.m_8767_(ModParticles.TIME_STOP_SHOCKWAVE.get(),
                    pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                    0,
                    px * 3.8, py * 3.8, pz * 3.8,
                    1.0
            );
        }
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent event) {
        // While anyone stops time, every other player's interactions are cancelled, save those that
        // cannot be (clicks on empty air).
        if (event.isCancelable() && timeStopperUUID != null && !event.getEntity().m_20148_().equals(timeStopperUUID)) event.setCanceled(true);
    }
    @SubscribeEvent
    public static void onBlockBreak(PlayerEvent.BreakSpeed event) {
        // Break speed, left clicks on blocks and item use are cancelled for everyone except the
        // stopper while timeStopperUUID is set.
        if (timeStopperUUID != null && !event.getEntity().m_20148_().equals(timeStopperUUID)) event.setCanceled(true);
    }
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (timeStopperUUID != null && !event.getEntity().m_20148_().equals(timeStopperUUID)) event.setCanceled(true);
    }
    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        if (timeStopperUUID != null && !event.getEntity().m_20148_().equals(timeStopperUUID)) event.setCanceled(true);
    }
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            CompoundTag data = player.getPersistentData();
            // A player stopping time takes no damage, and a slowed player takes half, so 6 damage
            // becomes 3.
            if (data.m_128471_("SakuyaTimeStopped")) { event.setCanceled(true); player.f_19864_ = true; return; }
            else if (data.m_128471_("SakuyaTimeSlowed")) { event.setAmount(event.getAmount() * 0.5f); }
        }
        // Damage whose source entity from m_7639_ is a player stopping time is cancelled as well,
        // so the stopper cannot hurt anything during the stop.
        if (event.getSource().m_7639_() instanceof Player attacker) {
            CompoundTag data = attacker.getPersistentData();
            if (data.m_128471_("SakuyaTimeStopped")) event.setCanceled(true);
        }
    }
    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof Player player) {
            CompoundTag data = player.getPersistentData();
            if (data.m_128471_("SakuyaTimeStopped")) {
                // While a player stops time, effects for which m_19486_ is false are denied, and
                // all others still apply.
                if (!event.getEffectInstance().m_19544_().m_19486_()) event.setResult(Event.Result.DENY);
            }
        }
    }
}
