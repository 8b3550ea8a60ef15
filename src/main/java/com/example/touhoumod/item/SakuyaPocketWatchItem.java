/*
 * An item that starts and ends a time state stored in the player's getPersistentData() tag. Using
 * it while idle starts a stop or a slow state, chosen by the WatchMode value kept on the item
 * stack. Using it while either state is active calls resumeTime, which ends the state and sets a
 * cooldown. Before that, each use is refused in the off hand, when m_19880_() lacks sakuya_user,
 * or when SakuyaCooldown is positive. switchMode flips WatchMode, but only while neither state is
 * active. In this class, SakuyaTimeTicks and SakuyaCooldown are only ever set, never counted down.
 */
package com.example.touhoumod.item;

import com.example.touhoumod.init.ModSounds;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SakuyaPocketWatchItem extends Item {

    public static final int MODE_STOP = 0; // 時を止める
    public static final int MODE_SLOW = 1; // 時を遅らせる
    /**
     * Written to SakuyaTimeTicks on activation. At 20 ticks per second, 360 ticks is 18 seconds,
     * and the 680-tick cooldown is 34 seconds.
     */
    public static final int MAX_TIME_TICKS = 360;
    public static final int COOLDOWN_TICKS = 680;

    public SakuyaPocketWatchItem(Properties p) {
        super(p.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // オフハンド使用を禁止
        if (hand == InteractionHand.OFF_HAND) return InteractionResultHolder.m_19100_(stack);

        // 権限チェック
        if (!player.m_19880_().contains("sakuya_user")) {
            // The message is sent only where f_46443_ is false, but the refusal is returned on
            // both sides.
            if (!level.f_46443_)
                player.m_213846_(Component.m_237113_("§c咲夜の能力を使用する権限がありません！"));
            return InteractionResultHolder.m_19100_(stack);
        }

        CompoundTag playerNbt = player.getPersistentData();

        // 1. クールタイムチェック
        int cd = playerNbt.m_128451_("SakuyaCooldown");
        if (cd > 0) {
            if (!level.f_46443_) {
                // Integer division plus one: cd 45 shows 2 + 1 = 3 seconds, cd 1 shows 1, and an
                // exact cd of 40 also shows 3.
                int sec = cd / 20 + 1;
                player.m_5661_(Component.m_237113_("§c再使用まであと " + sec + " 秒お待ちください"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        // Either flag on its own counts as active, and resumeTime clears both together.
        boolean isStopped = playerNbt.m_128471_("SakuyaTimeStopped");
        boolean isSlowed = playerNbt.m_128471_("SakuyaTimeSlowed");

        // 2. スキル発動 / 解除
        if (!isStopped && !isSlowed) {
            CompoundTag itemNbt = stack.m_41784_();
            // A WatchMode other than MODE_STOP or MODE_SLOW sets the ticks and wave flag below but
            // neither state flag, so the next use activates again instead of resuming.
            int currentMode = itemNbt.m_128451_("WatchMode");

            // 共通設定: 時間を18秒セット & 波紋発動フラグ
            playerNbt.m_128405_("SakuyaTimeTicks", MAX_TIME_TICKS);
            playerNbt.m_128379_("SakuyaNeedWave", true);

            if (currentMode == MODE_STOP) {
                // --- 時を止めるモード ---
                playerNbt.m_128379_("SakuyaTimeStopped", true);
                player.m_5661_(Component.m_237113_("§b「世界よ、止まれ！」"), true);
            } else if (currentMode == MODE_SLOW) {
                // --- 時を遅らせるモード ---
                playerNbt.m_128379_("SakuyaTimeSlowed", true);
                player.m_5661_(Component.m_237113_("§e「時は緩やかに流れる…」"), true);
                 
                // 周囲の敵に鈍化を付与
                if (!level.f_46443_) {
                    // Effects are applied once, at activation. Nothing in this class reapplies
                    // them while the slow state lasts.
                    applySlowEffects(player);
                }
            }
        } else {
            // 3. 解除
            resumeTime(player);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    // 効果音と遅滞（Slowness・採掘速度低下）の付与
    public static void applySlowEffects(Player player) {
        // Plays TIMESTOP_TICK at the player, then affects every LivingEntity in the player's box
        // grown by 25, except the player. Unlike ManipulatingDollSpellItem, there is no m_6084_()
        // filter.
        Level level = player.m_9236_();
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.TIMESTOP_TICK.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        AABB range = player.m_20191_().m_82400_(25.0);
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, range, e -> e != player);

        for (LivingEntity entity : entities) {
            // 鈍化の付与 (Slowness 6)
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 5, false, true));
            // Both effects last 100 ticks. Amplifiers 5 and 4 are zero-based, which gives levels 6
            // and 5.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 4, false, true));
        }
    }

    // 時間の再開とクールタイム設定
    public static void resumeTime(Player player) {
        // Resets all four state keys and writes COOLDOWN_TICKS, so later uses are refused until
        // SakuyaCooldown is no longer positive.
        CompoundTag playerNbt = player.getPersistentData();
        
        // フラグクリア
        playerNbt.m_128379_("SakuyaTimeStopped", false);
        playerNbt.m_128379_("SakuyaTimeSlowed", false);
        playerNbt.m_128405_("SakuyaTimeTicks", 0);
        playerNbt.m_128379_("SakuyaNeedWave", false);
        playerNbt.m_128405_("SakuyaCooldown", COOLDOWN_TICKS);
        
        player.m_5661_(Component.m_237113_("§a「時は動き出す…」"), true);
    }

    // モード切り替え処理
    public void switchMode(ItemStack stack, Player player, int dir) {
        // Checks the same two flags as m_7203_, so the mode can change only while the player is
        // idle.
        CompoundTag playerNbt = player.getPersistentData();
        
        // 発動中は切り替え不可
        if (playerNbt.m_128471_("SakuyaTimeStopped") || playerNbt.m_128471_("SakuyaTimeSlowed")) {
            player.m_5661_(Component.m_237113_("§c時止め/遅延中はモードを変更できません！"), true);
            return;
        }

        CompoundTag itemNbt = stack.m_41784_();
        int currentMode = itemNbt.m_128451_("WatchMode");
        // Any value other than MODE_STOP becomes MODE_STOP: 0 becomes 1, 1 becomes 0, and an
        // out-of-range 5 becomes 0.
        int newMode = (currentMode == MODE_STOP) ? MODE_SLOW : MODE_STOP;
        
        // The mode is stored on the stack through m_41784_(), while the active flags are stored on
        // the player.
        itemNbt.m_128405_("WatchMode", newMode);
        String modeName = (newMode == MODE_STOP) ? "§b【時を止める】" : "§e【時を遅らせる】";
        player.m_5661_(Component.m_237113_("モード変更: " + modeName), true);
    }
}
