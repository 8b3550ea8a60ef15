/*
 * An item whose use passes 400 to m_41524_ and, when level.f_46443_ is false, fires 200 waves of
 * three knives, one wave every 50 ms for about ten seconds. A java.util.Timer schedules one task
 * per wave at waveToDelay(wave, 50). Each task queues its work on the player's m_20194_()
 * executor. There it collects living entities within 30 of the player's box, and each knife either
 * aims at one of them or flies in a random direction. Each wave fires one knife of each colour.
 * The timer stops after the last wave, or once the player fails m_6084_().
 */
package com.example.touhoumod.item;

import com.example.touhoumod.entity.BlueKnifeEntity;
import com.example.touhoumod.entity.GreenKnifeEntity;
import com.example.touhoumod.entity.RedKnifeEntity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ManipulatingDollSpellItem extends Item {

    public ManipulatingDollSpellItem(Properties properties) {
        // Applies m_41487_(1) to the incoming properties before passing them to Item, as
        // KillingDollSpellItem does.
        super(properties.m_41487_(1));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        
        // スペルのクールタイムを20秒に設定
        player.m_36335_().m_41524_(this, 400);

        // Only the m_41524_ call above runs on both sides. The chat line, sound and all waves run
        // only where f_46443_ is false.
        if (!level.f_46443_) {
            
            player.m_213846_(Component.m_237113_("§cスペルカード: メイド秘技「操りドール」！"));
            
            // 発動の合図
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                            SoundEvents.f_12563_, SoundSource.PLAYERS, 
                            1.0F, 1.5F);

            // Each use creates a new Timer, with its own thread. It is cancelled by the final
            // wave's task or by the m_6084_() check.
            Timer timer = new Timer();
            
            // 10秒間 (200 Ticks)
            int totalWaves = 200;   
            // 200 waves of 3 knives give 600 knives per full run. The last wave is scheduled at
            // 199 × 50 = 9950 ms.
            long delayMs = 50L;   // 1tickごと
            
            for (int i = 0; i < totalWaves; i++) {
                // Kept as a final copy so that the task and the lambda use this wave's index,
                // which drives the sound timing and the colour rotation.
                final int currentWave = i;
                
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A null m_20194_() skips only this wave. The final-wave cancel below it
                        // still runs.
                        if (player.m_20194_() != null) {
                            player.m_20194_().execute(() -> {
                                // Evaluated when each queued wave runs, so a player who dies
                                // mid-barrage cancels the timer and discards all remaining waves.
                                if (!player.m_6084_()) {
                                    timer.cancel();
                                    return;
                                }
                                
                                // 3波ごとに効果音
                                if (currentWave % 3 == 0) {
                                    // This sound plays on waves 0, 3, 6, ... 198, which is 67
                                    // times over the 200 waves.
                                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                                                    SoundEvents.f_12520_, SoundSource.PLAYERS, 
                                                    0.4F, 1.7F);
                                }

                                // 自機の周囲30ブロックの敵を探す
                                AABB searchArea = player.m_20191_().m_82400_(30.0); 
                                // Queried once per wave and shared by its three knives. The filter
                                // drops the player and any entity failing m_6084_(). An empty list
                                // makes every knife in the wave take a random direction.
                                List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchArea, 
                                    e -> e != player && e.m_6084_());
                                
                                // 一波で3発発射
                                for (int j = 0; j < 3; j++) { 
                                    Vec3 shootDirection;
                                    
                                    // 70%の確率で敵を狙う
                                    if (!targets.isEmpty() && Math.random() < 0.7) {
                                        // Math.random() is in [0, 1), so multiplying by size and
                                        // truncating gives an index from 0 to size - 1. With 4
                                        // targets, 0.9 picks index 3. Each knife rolls separately,
                                        // so one wave can aim at different targets.
                                        LivingEntity target = targets.get((int)(Math.random() * targets.size()));
                                        // 敵の体の中心を狙う
                                        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0); 
                                        // The aim origin is the player's x and z at y + 1.1, the
                                        // same base height that ySpawn uses below.
                                        Vec3 originPos = new Vec3(player.m_20185_(), player.m_20186_() + 1.1, player.m_20189_());
                                        
                                        shootDirection = targetPos.m_82546_(originPos).m_82541_();
                                        
                                    } else {
                                        // それ以外は周囲ランダムな方向
                                        double yaw = Math.random() * Math.PI * 2.0;
                                        // Yaw covers [0, 2π). Pitch, (random - 0.5) × 0.8π, covers
                                        // [-0.4π, 0.4π), which is up to 72 degrees above or below
                                        // level. A random value of 0.75 gives 0.2π, or 36 degrees.
                                        double pitch = (Math.random() - 0.5) * Math.PI * 0.8;
                                        // These components already have length 1, since
                                        // cos²p(cos²y + sin²y) + sin²p = 1.
                                        shootDirection = new Vec3(
                                            Math.cos(pitch) * Math.cos(yaw),
                                            Math.sin(pitch), 
                                            Math.cos(pitch) * Math.sin(yaw)
                                        ).m_82541_();
                                    }
                                    
                                    // 発射位置と Yaw/Pitch の計算
                                    double xSpawn = player.m_20185_() + shootDirection.f_82479_ * 1.2; 
                                    // The vertical offset is 0.5 times the y component, against
                                    // 1.2 horizontally. A direction of (0, 1, 0) would spawn the
                                    // knife at player y + 1.6, directly above the player.
                                    double ySpawn = player.m_20186_() + 1.1 + shootDirection.f_82480_ * 0.5;
                                    double zSpawn = player.m_20189_() + shootDirection.f_82481_ * 1.2;
                                    
                                    // Yaw (水平角度) の計算
                                    float yaw = (float) Math.toDegrees(Math.atan2(shootDirection.f_82479_, shootDirection.f_82481_));
                                    // Pitch (垂直角度) の計算
                                    float pitch = (float) Math.toDegrees(Math.atan2(shootDirection.f_82480_, Math.sqrt(shootDirection.f_82479_ * shootDirection.f_82479_ + shootDirection.f_82481_ * shootDirection.f_82481_)));

                                    // 色の切り替え
                                    int colorType = (currentWave + j) % 3;

                                    // Yaw is atan2(x, z) and pitch is atan2(y, horizontal length),
                                    // so direction (0, 0.6, 0.8) gives yaw 0 and pitch about 36.9
                                    // degrees. Over j = 0..2, (wave + j) % 3 takes three
                                    // consecutive values, so each wave fires every colour once.
                                    // Wave 4, for example, fires blue, green, red.
                                    switch (colorType) {
                                        case 0: // 赤ナイフ (速度 1.8)
                                            RedKnifeEntity red = new RedKnifeEntity(level, player);
                                            red.m_6034_(xSpawn, ySpawn, zSpawn);
                                            red.setKnifeYaw(yaw);
                                            red.setKnifePitch(pitch);
                                            // The factors passed to m_82490_ are 1.8 for red, 2.6
                                            // for blue and 2.0 for green, each applied to the
                                            // shared shootDirection.
                                            red.m_20256_(shootDirection.m_82490_(1.8));
                                            level.m_7967_(red);
                                            break;
                                        
                                        case 1: // 青ナイフ (速度 2.6)
                                            BlueKnifeEntity blue = new BlueKnifeEntity(level, player);
                                            blue.m_6034_(xSpawn, ySpawn, zSpawn);
                                            blue.setKnifeYaw(yaw);
                                            blue.setKnifePitch(pitch);
                                            blue.m_20256_(shootDirection.m_82490_(2.6));
                                            level.m_7967_(blue);
                                            break;
                                            
                                        case 2: // 緑ナイフ (速度 2.0)
                                            // Passes the same false third argument as
                                            // KillingDollSpellItem does.
                                            GreenKnifeEntity green = new GreenKnifeEntity(level, player, false);
                                            green.m_6034_(xSpawn, ySpawn, zSpawn);
                                            green.setKnifeYaw(yaw);
                                            green.setKnifePitch(pitch);
                                            green.m_20256_(shootDirection.m_82490_(2.0));
                                            level.m_7967_(green);
                                            break;
                                    }
                                }
                            });
                        }
                        // The last wave ends the timer's thread.
                        if (currentWave == totalWaves - 1) timer.cancel();
                    }
                }, waveToDelay(currentWave, delayMs));
            }
        }

        // Returns at once on both sides. The waves keep firing from the Timer afterwards.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }
    
    /**
     * The start delay in milliseconds is wave × delayMs: wave 0 fires at once, wave 40 at 2000 ms,
     * wave 199 at 9950 ms. Because delayMs is a long, the product is computed as a long.
     */
    private long waveToDelay(int wave, long delayMs) {
        return wave * delayMs;
    }
}
