/*
 * A thrown knife that freezes while its owner's persistent data flags time as stopped, otherwise
 * ages out after 200 counted ticks, and either flies with yaw and pitch taken from its velocity or
 * stays pinned after hitting a block. On the server, the block-hit handler sets the synced
 * in-ground flag and a stick point backed off from the impact. The tick then holds the knife there
 * and the server removes it after 80 in-ground ticks. Entity hits deal 5.8 damage on the server
 * and remove the knife. Yaw, pitch and the in-ground flag are synced entity data whose defaults
 * are set in m_8097_.
 */
package com.example.touhoumod.entity;

import com.example.touhoumod.init.ModEntities;
import com.example.touhoumod.init.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class RedKnifeEntity extends ThrowableItemProjectile {

    // 同步数据：角度
    private static final EntityDataAccessor<Float> DATA_YAW = SynchedEntityData.m_135353_(RedKnifeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PITCH = SynchedEntityData.m_135353_(RedKnifeEntity.class, EntityDataSerializers.f_135029_);

    // 同步数据：是否插在地上
    private static final EntityDataAccessor<Boolean> DATA_IN_GROUND = SynchedEntityData.m_135353_(RedKnifeEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Velocity captured on the first stopped tick and put back on the first tick after the stop
     * ends, so the knife resumes its flight instead of starting from rest.
     */
    private Vec3 savedVelocity = Vec3.f_82478_;
    /**
     * Marks that savedVelocity holds a captured value; without it every stopped tick would
     * overwrite the saved velocity with the zero set on the tick before.
     */
    private boolean wasStopped = false;
    /**
     * Stick position is set only on the server in the block-hit handler; the client takes it from
     * its synced position while stuck.
     */
    private double stickX, stickY, stickZ;
    /**
     * Counts ticks outside a time stop, in flight and in the ground alike; the tick removes the
     * knife once it passes 200.
     */
    private int lifeTicks = 0;

    // 插地时的计时器
    private int inGroundTicks = 0;

    public RedKnifeEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public RedKnifeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.RED_KNIFE.get(), shooter, level);

        // 初始化
        this.setKnifeYaw(-shooter.m_146908_());
        this.setKnifePitch(-shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each synced key needs a default here before it is read or written; the knife starts at
        // zero angles and not in the ground.
        this.f_19804_.m_135372_(DATA_YAW, 0F);
        this.f_19804_.m_135372_(DATA_PITCH, 0F);
        this.f_19804_.m_135372_(DATA_IN_GROUND, false); // 同步是否插在地上
    }

    // --- 数据访问器 ---
    public float getKnifeYaw() { return this.f_19804_.m_135370_(DATA_YAW); }
    public void setKnifeYaw(float yaw) { this.f_19804_.m_135381_(DATA_YAW, yaw); }
    public float getKnifePitch() { return this.f_19804_.m_135370_(DATA_PITCH); }
    public void setKnifePitch(float pitch) { this.f_19804_.m_135381_(DATA_PITCH, pitch); }

    // 插地状态访问器
    public boolean isInGroundSynced() { return this.f_19804_.m_135370_(DATA_IN_GROUND); }
    public void setInGroundSynced(boolean inGround) { this.f_19804_.m_135381_(DATA_IN_GROUND, inGround); }

    @Override
    protected Item m_7881_() {
        return ModItems.RED_KNIFE.get();
    }

    @Override
    public void m_8119_() {

        // 1. 时停逻辑
        if (checkTimeStopped()) {
            // Only the first stopped tick saves velocity, because later stopped ticks would see
            // the zero set below.
            if (!wasStopped) {
                savedVelocity = this.m_20184_();
                wasStopped = true;
            }
            // Returning here also skips lifeTicks, so a frozen knife does not age toward its
            // 200-tick limit.
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            return;
        } else {
            if (wasStopped) {
                this.m_20256_(savedVelocity);
                this.m_20242_(false);
                wasStopped = false;
            }
        }

        lifeTicks++;
        if (lifeTicks > 200) {
            this.m_146870_();
            return;
        }

        // 2. 插地逻辑
        if (isInGroundSynced()) {
            // A. 处理消失计时
            inGroundTicks++;
            // 插地保持 4 秒 * 20 = 80 ticks
            if (!this.m_9236_().f_46443_ && inGroundTicks > 80) {
                // Only the server removes the knife, on the 81st in-ground tick since the check is
                // greater than 80; the client's counter just keeps running.
                this.m_146870_();
                return;
            }

            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);

            // B. 强制位置锁定
            if (this.m_9236_().f_46443_) {
                // stickX..Z are assigned only by the server's block-hit handler, so the client
                // uses its current synced position as the stick point.
                this.stickX = this.m_20185_();
                this.stickY = this.m_20186_();
                this.stickZ = this.m_20189_();
            }
            // 即使其他碰撞发生，每一帧都将位置重置回插入点
            this.f_19794_ = true;
            // Re-applying the stick point every tick and copying it into the previous-position
            // fields keeps the knife from drifting or being drawn between two positions.
            this.m_6034_(stickX, stickY, stickZ);

            // 同步上一帧位置
            this.f_19854_ = stickX;
            this.f_19855_ = stickY;
            this.f_19856_ = stickZ;
            // Returning skips super.m_8119_, so a stuck knife gets no flight movement or
            // collision.
            return;
        }

        // 3. 正常飞行
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        // Angles update only while m_82556_ of the motion exceeds 0.005, so a nearly still knife
        // keeps its last orientation.
        if (motion.m_82556_() > 0.005) {
            double horizLen = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            // Yaw is atan2(x, z) in degrees: motion (1, 0, 0) gives 90 and (0, 0, 1) gives 0;
            // pitch is atan2(y, horizontal length), so (1, 1, 0) gives 45.
            float yaw = (float)(Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI));
            float pitch = (float)(Math.atan2(motion.f_82480_, horizLen) * (180.0 / Math.PI));

            this.setKnifeYaw(yaw);
            this.setKnifePitch(pitch);
        }
    }

    private boolean checkTimeStopped() {
        // The knife freezes only when its owner is a LivingEntity with the SakuyaTimeStopped flag;
        // a knife without such an owner never freezes.
        if (this.m_19749_() instanceof LivingEntity shooter) {
            CompoundTag nbt = shooter.getPersistentData();
            return nbt.m_128471_("SakuyaTimeStopped");
        }
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity shooter = this.m_19749_();

        if (!this.m_9236_().f_46443_) {
            // Damage is applied only on the server, and the knife is removed right after, so one
            // knife hits at most one entity.
            target.m_6469_(this.m_269291_().m_269390_(this, shooter), 5.8F);
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);

        // The in-ground check means only the first block hit sets the stick point; later hits
        // cannot move it.
        if (!this.m_9236_().f_46443_ && !isInGroundSynced()) {
            // 设置同步状态
            this.setInGroundSynced(true);
            this.m_20242_(true);
            this.f_19794_ = true;

            // 核心防穿模：计算回退坐标
            Vec3 hitPos = result.m_82450_();
            // The stick point lies 0.18 back along this motion: for a motion of (0, -1, 0) hitting
            // at y 64.0, the knife sticks at y 64.18.
            Vec3 motion = this.m_20184_().m_82541_();

            // 往回退 0.18 格
            double backOff = 0.18;

            this.stickX = hitPos.f_82479_ - (motion.f_82479_ * backOff);
            this.stickY = hitPos.f_82480_ - (motion.f_82480_ * backOff);
            this.stickZ = hitPos.f_82481_ - (motion.f_82481_ * backOff);

            this.m_6034_(stickX, stickY, stickZ);
            // Velocity is zeroed after positioning, so the next tick's in-ground branch starts
            // from rest.
            this.m_20256_(Vec3.f_82478_);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
