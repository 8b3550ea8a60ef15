/*
 * An item whose use passes 300 to m_41524_ and, only when level.f_46443_ is false, fires a
 * ten-second knife barrage around the player. A java.util.Timer schedules 200 tasks 50 ms apart.
 * Each task hands its work to the player's m_20194_() executor, so entities are spawned there and
 * not on the Timer thread. Every shot fires a rotating two-way spiral whose colour changes every
 * six shots, and every tenth shot also fires a 16-knife ring. The timer is cancelled after the
 * last shot, or as soon as the player fails m_6084_().
 */
package com.example.touhoumod.item;

import com.example.touhoumod.entity.BlueKnifeEntity;
import com.example.touhoumod.entity.GreenKnifeEntity;
import com.example.touhoumod.entity.RedKnifeEntity;

import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class KillingDollSpellItem extends Item {

    /**
     * Calls m_41487_(1) on the given properties before passing them to Item, so this value is
     * applied a second time after ModItems applies it.
     */
    public KillingDollSpellItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The m_41524_ call below sits outside the f_46443_ check, so it runs on both sides. Only
        // the message, sound and knives are server-side.
        ItemStack itemstack = player.m_21120_(hand);
        
        // スペルのクールタイムを15秒(300 ticks)に設定
        player.m_36335_().m_41524_(this, 300);

        // 弾の生成はサーバー側のみ
        if (!level.f_46443_) {
            
            player.m_213846_(Component.m_237113_("§cスペルカード: 幻符「殺人ドール」！"));
            
            // 発動の合図
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                            SoundEvents.f_12563_, SoundSource.PLAYERS, 
                            1.0F, 1.5F);

            // Each use creates its own Timer with its own background thread. A second use while a
            // barrage is still running starts a second, independent Timer.
            Timer timer = new Timer();
            
            // 200 shots at 50 ms each are scheduled from 0 to 9950 ms. Each shot fires two spiral
            // knives, and 20 of the shots also fire 16 ring knives, so a full run spawns 400 + 320
            // = 720 knives.
            int totalShots = 200;
            long delayMs = 50L;       // 1tickごと
            
            for (int i = 0; i < totalShots; i++) {
                // Captured as final so that the TimerTask and the inner lambda see their own shot
                // index and not the loop variable.
                final int currentShot = i;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // If m_20194_() returns null, only this shot is skipped. The timer keeps
                        // running, and the final-shot cancel still happens.
                        if (player.m_20194_() != null) {
                            player.m_20194_().execute(() -> {
                                // Checked when each queued shot runs. Once the player fails
                                // m_6084_(), cancelling the timer discards every later scheduled
                                // shot.
                                if (!player.m_6084_()) {
                                    timer.cancel();
                                    return;
                                }

                                // The height is read fresh on every shot, so the barrage follows
                                // the player as they move. Knives spawn at the current y plus 1.1.
                                double knifeHeight = player.m_20186_() + 1.1;

                                // 10発ごとに全方位へ赤ナイフをリング状に放つ
                                if (currentShot % 10 == 0) {
                                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                                                    SoundEvents.f_11913_, SoundSource.PLAYERS, 
                                                    0.4F, 1.8F);

                                    // The 16 ring knives are 360/16 = 22.5 degrees apart. r = 0
                                    // points along +x (cos 1, sin 0) and r = 4 points along +z
                                    // (cos 0, sin 1).
                                    int ringCount = 16;
                                    for (int r = 0; r < ringCount; r++) {
                                        double ringAngle = Math.toRadians(360.0 / ringCount * r);
                                        double xRing = Math.cos(ringAngle);
                                        double zRing = Math.sin(ringAngle);
                                        // Ring knives start 1.5 out from the player, farther than
                                        // the 1.2 used for the spiral knives below.
                                        double xRingSpawn = player.m_20185_() + xRing * 1.5;
                                        double zRingSpawn = player.m_20189_() + zRing * 1.5;
                                        // atan2(x, z), with x first, gives the yaw. r = 0 (x 1, z
                                        // 0) gives 90 degrees, and r = 4 (x 0, z 1) gives 0
                                        // degrees.
                                        float ringYaw = (float) Math.toDegrees(Math.atan2(xRing, zRing));

                                        RedKnifeEntity burstKnife = new RedKnifeEntity(level, player);
                                        burstKnife.m_6034_(xRingSpawn, knifeHeight, zRingSpawn);
                                        // The level direction, with y 0, goes through m_82541_ and
                                        // then m_82490_ with 1.8, the same factor the green spiral
                                        // knives use.
                                        burstKnife.m_20256_(new Vec3(xRing, 0.0, zRing).m_82541_().m_82490_(1.8));
                                        burstKnife.setKnifeYaw(ringYaw);
                                        burstKnife.setKnifePitch(0.0F);
                                        level.m_7967_(burstKnife);
                                    }
                                }

                                // 回転しながら左右対称の2方向へ発射
                                double baseAngle = Math.toRadians(currentShot * 13.5);

                                // This sound plays every fourth shot (0, 4, 8, ...), separately
                                // from the every-tenth-shot ring sound above.
                                if (currentShot % 4 == 0) {
                                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                                                    SoundEvents.f_12520_, SoundSource.PLAYERS, 
                                                    0.4F, 1.8F);
                                }

                                // 6発ごとに青→赤→緑と色を切り替える
                                int colorType = (currentShot / 6) % 3;

                                // The spiral turns 13.5 degrees per shot, so shot 2 aims its pair
                                // at 27 and 207 degrees. The second side adds PI to point the
                                // opposite way. One full turn takes 360/13.5, about 26.7 shots.
                                for (int side = 0; side < 2; side++) {
                                    double angle = baseAngle + side * Math.PI;

                                    double xMotion = Math.cos(angle);
                                    double zMotion = Math.sin(angle);
                                    // Each spiral knife spawns 1.2 out along its own direction, so
                                    // the two knives of a pair start on opposite sides of the
                                    // player.
                                    double xSpawn = player.m_20185_() + xMotion * 1.2;
                                    double zSpawn = player.m_20189_() + zMotion * 1.2;

                                    // Same atan2(x, z) yaw convention as the ring. Pitch is set to
                                    // 0 below because the spiral stays level.
                                    float knifeYaw = (float) Math.toDegrees(Math.atan2(xMotion, zMotion));

                                    // colorType uses integer division. Shots 0-5 give 0 (blue),
                                    // 6-11 give 1 (red), 12-17 give 2 (green), and shot 18 starts
                                    // again at blue. Shot indices are never negative, so only
                                    // these three cases arise.
                                    switch (colorType) {
                                        case 0: // 青ナイフ（高速）
                                            BlueKnifeEntity blueKnife = new BlueKnifeEntity(level, player);
                                            blueKnife.m_6034_(xSpawn, knifeHeight, zSpawn);
                                            // Blue and red get a 0.01 upward component before
                                            // m_82541_, while green uses 0.0. The m_82490_ factors
                                            // are 2.5 for blue, 1.5 for red and 1.8 for green.
                                            blueKnife.m_20256_(new Vec3(xMotion, 0.01, zMotion).m_82541_().m_82490_(2.5));
                                            blueKnife.setKnifeYaw(knifeYaw);
                                            blueKnife.setKnifePitch(0.0F);
                                            level.m_7967_(blueKnife);
                                            break;

                                        case 1: // 赤ナイフ
                                            RedKnifeEntity redKnife = new RedKnifeEntity(level, player);
                                            redKnife.m_6034_(xSpawn, knifeHeight, zSpawn);
                                            redKnife.m_20256_(new Vec3(xMotion, 0.01, zMotion).m_82541_().m_82490_(1.5));
                                            redKnife.setKnifeYaw(knifeYaw);
                                            redKnife.setKnifePitch(0.0F);
                                            level.m_7967_(redKnife);
                                            break;

                                        case 2: // 緑ナイフ
                                            // GreenKnifeEntity takes a third boolean argument,
                                            // passed as false here, as in
                                            // ManipulatingDollSpellItem.
                                            GreenKnifeEntity greenKnife = new GreenKnifeEntity(level, player, false);
                                            greenKnife.m_6034_(xSpawn, knifeHeight, zSpawn);
                                            greenKnife.setKnifeYaw(knifeYaw);
                                            greenKnife.setKnifePitch(0.0F);
                                            greenKnife.m_20256_(new Vec3(xMotion, 0.0, zMotion).m_82541_().m_82490_(1.8)); 
                                            level.m_7967_(greenKnife);
                                            break;
                                    }
                                }
                            });
                        }
                        // The last shot ends the timer's thread.
                        if (currentShot == totalShots - 1) timer.cancel();
                    }
                }, i * delayMs);
            }
        }

        // Returns on both sides right after the tasks are scheduled. The barrage keeps firing from
        // the Timer after this method has returned.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }
}
