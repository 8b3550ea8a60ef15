/*
 * A thrown knife that moves by ThrowableItemProjectile's flight and adds time-stop freezing, a
 * lifetime and sticking in blocks. Each tick first reads the shooter's "SakuyaTimeStopped" flag.
 * While the flag is set, the knife's velocity is saved once, the knife is held still and the rest
 * of the tick is skipped. Once the flag clears, the saved velocity is put back. In flight the
 * synced yaw and pitch are recomputed from the motion for the renderer. A block hit on the server
 * sets a synced in-ground flag and a stick point, and every later tick pins the knife there.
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

public class BlueKnifeEntity extends ThrowableItemProjectile {

    /**
     * Yaw, pitch and the in-ground flag are kept in synced entity data because the client needs
     * them for drawing and for taking the pinned branch of the tick.
     */
    private static final EntityDataAccessor<Float> DATA_YAW =
            SynchedEntityData.m_135353_(BlueKnifeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PITCH =
            SynchedEntityData.m_135353_(BlueKnifeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_IN_GROUND =
            SynchedEntityData.m_135353_(BlueKnifeEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Velocity captured on the first stopped tick (wasStopped guards the capture) and restored on
     * the first tick after time resumes.
     */
    private Vec3 savedVelocity = Vec3.f_82478_;
    private boolean wasStopped = false;

    // 插在墙上的锁定位置
    private double stickX;
    private double stickY;
    private double stickZ;

    private int lifeTicks = 0;
    private int inGroundTicks = 0;

    public BlueKnifeEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public BlueKnifeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BLUE_KNIFE.get(), shooter, level);
        // Starts from the shooter's negated yaw and pitch; the first flight tick with enough
        // motion replaces these with angles computed from velocity.
        this.setKnifeYaw(-shooter.m_146908_());
        this.setKnifePitch(-shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_YAW, 0.0F);
        this.f_19804_.m_135372_(DATA_PITCH, 0.0F);
        this.f_19804_.m_135372_(DATA_IN_GROUND, false);
    }

    public float getKnifeYaw() { return this.f_19804_.m_135370_(DATA_YAW); }
    public void setKnifeYaw(float yaw) { this.f_19804_.m_135381_(DATA_YAW, yaw); }
    public float getKnifePitch() { return this.f_19804_.m_135370_(DATA_PITCH); }
    public void setKnifePitch(float pitch) { this.f_19804_.m_135381_(DATA_PITCH, pitch); }
    public boolean isInGroundSynced() { return this.f_19804_.m_135370_(DATA_IN_GROUND); }
    public void setInGroundSynced(boolean inGround) { this.f_19804_.m_135381_(DATA_IN_GROUND, inGround); }

    @Override
    protected Item m_7881_() {
        return ModItems.BLUE_KNIFE.get();
    }

    @Override
    public void m_8119_() {
        if (this.checkTimeStopped()) {
            if (!this.wasStopped) {
                this.savedVelocity = this.m_20184_();
                this.wasStopped = true;
            }
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            // Returning here also skips the lifetime counter, so a knife held in stopped time does
            // not age.
            return;
        } else if (this.wasStopped) {
            this.m_20256_(this.savedVelocity);
            this.m_20242_(false);
            this.wasStopped = false;
        }

        this.lifeTicks++;
        // Counted on both sides; after 200 counted ticks the knife is removed whether it is stuck
        // or flying.
        if (this.lifeTicks > 200) {
            this.m_146870_();
            return;
        }

        // 已经插在墙上：冻结位置，留存一会儿以显示效果
        if (this.isInGroundSynced()) {
            this.inGroundTicks++;
            // Only the server ends a stuck knife after 80 ticks in the ground; the client keeps
            // pinning it until the removal reaches it.
            if (!this.m_9236_().f_46443_ && this.inGroundTicks > 80) {
                this.m_146870_();
                return;
            }
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            // The stick point is set only on the server; the client takes it from its synced
            // position.
            if (this.m_9236_().f_46443_) {
                this.stickX = this.m_20185_();
                this.stickY = this.m_20186_();
                this.stickZ = this.m_20189_();
            }
            // Writing the stick point to the position and to f_19854_ through f_19856_ every tick
            // keeps the knife fixed, with no drift between frames.
            this.f_19794_ = true;
            this.m_6034_(stickX, stickY, stickZ);
            this.f_19854_ = stickX;
            this.f_19855_ = stickY;
            this.f_19856_ = stickZ;
            return;
        }

        // 在空中飞行：让 ThrowableItemProjectile 处理重力和移动
        super.m_8119_();

        Vec3 movement = this.m_20184_();
        // Angles are refreshed only while the motion's m_82556_ is above 0.005, so a nearly still
        // knife keeps its last facing.
        if (movement.m_82556_() > 0.005) {
            double horizDist = Math.sqrt(movement.f_82479_ * movement.f_82479_ + movement.f_82481_ * movement.f_82481_);
            // Yaw is atan2(x, z) and pitch is atan2(y, horizontal speed), both in degrees: motion
            // (0, -1, 1) gives yaw 0 and pitch -45, and motion (1, 0, 0) gives yaw 90.
            float realYaw = (float) (Math.atan2(movement.f_82479_, movement.f_82481_) * (180.0 / Math.PI));
            float realPitch = (float) (Math.atan2(movement.f_82480_, horizDist) * (180.0 / Math.PI));
            this.setKnifeYaw(realYaw);
            this.setKnifePitch(realPitch);
        }
    }

    private boolean checkTimeStopped() {
        // With no living shooter, or with the key absent from its persistent data, time counts as
        // running.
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

        // Only the server deals the 3.8 damage, credited to this knife and its shooter, and then
        // removes the knife instead of letting it stick.
        if (!this.m_9236_().f_46443_) {
            float damage = 3.8f;
            target.m_6469_(this.m_269291_().m_269390_(this, shooter), damage);
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);

        // 命中方块：插在 hit 位置
        if (!this.m_9236_().f_46443_ && !this.isInGroundSynced()) {
            // The in-ground check above makes this run once; further block hits while pinned
            // change nothing.
            this.setInGroundSynced(true);
            this.m_20242_(true);
            this.f_19794_ = true;

            Vec3 hitPos = result.m_82450_();
            // The stick point is the hit position backed off 0.18 blocks against the flight
            // direction. A knife flying along +x into a hit at x = 10 gets stickX 9.82.
            Vec3 motion = this.m_20184_().m_82541_().m_82490_(0.18);
            this.stickX = hitPos.f_82479_ - motion.f_82479_;
            this.stickY = hitPos.f_82480_ - motion.f_82480_;
            this.stickZ = hitPos.f_82481_ - motion.f_82481_;
            this.m_6034_(this.stickX, this.stickY, this.stickZ);
            this.m_20256_(Vec3.f_82478_);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's entity spawning packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
