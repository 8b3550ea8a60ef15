/*
 * A green thrown knife that leaves a trail of held copies and releases them when it hits
 * something. On the server, while the main knife flies, every fourth counted tick spawns a clone
 * at its current spot. Each clone waits in place with the synced waiting flag set and carries the
 * main knife's facing and last motion. When the main knife hits an entity or sticks in a block,
 * launchAllClonesForward starts each still-waiting clone moving with its stored motion. Time-stop
 * freezing, in-flight angles and block sticking work as in the blue knife, but the lifetime is 300
 * ticks.
 */
package com.example.touhoumod.entity;

import com.example.touhoumod.init.ModEntities;
import com.example.touhoumod.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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

public class GreenKnifeEntity extends ThrowableItemProjectile {

    private static final EntityDataAccessor<Float> DATA_YAW =
            SynchedEntityData.m_135353_(GreenKnifeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PITCH =
            SynchedEntityData.m_135353_(GreenKnifeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_IN_GROUND =
            SynchedEntityData.m_135353_(GreenKnifeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced so the client knows a clone is waiting, which sends it into the pinned branch and
     * produces its particles.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_WAITING =
            SynchedEntityData.m_135353_(GreenKnifeEntity.class, EntityDataSerializers.f_135035_);

    /**
     * For a clone, this holds the main knife's motion at spawn time and later becomes its launch
     * velocity; for any flying knife it follows the latest noticeable motion.
     */
    private Vec3 initialVelocity = Vec3.f_82478_;  // 克隆点上的初速度
    private Vec3 savedVelocity = Vec3.f_82478_;     // 时停保存
    private boolean wasStopped = false;

    // 锁定位置（插墙 / 克隆点停顿）
    private double lockX;
    private double lockY;
    private double lockZ;

    /**
     * Clones never spawn clones and never launch others; only a knife built with isClone false
     * does either.
     */
    private boolean isClone = false;
    private int spawnTimer = 0;
    /**
     * Clones this knife spawned on the server, kept only in memory and emptied after each launch.
     */
    private final List<GreenKnifeEntity> spawnedClones = new ArrayList<>();

    private int lifeTicks = 0;
    private int inGroundTicks = 0;


    public GreenKnifeEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public GreenKnifeEntity(Level level, LivingEntity shooter, boolean isClone) {
        super(ModEntities.GREEN_KNIFE.get(), shooter, level);
        this.isClone = isClone;
        this.setKnifeYaw(-shooter.m_146908_());
        this.setKnifePitch(-shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_YAW, 0.0F);
        this.f_19804_.m_135372_(DATA_PITCH, 0.0F);
        this.f_19804_.m_135372_(DATA_IN_GROUND, false);
        this.f_19804_.m_135372_(DATA_IS_WAITING, false);
    }

    public float getKnifeYaw() { return this.f_19804_.m_135370_(DATA_YAW); }
    public void setKnifeYaw(float yaw) { this.f_19804_.m_135381_(DATA_YAW, yaw); }
    public float getKnifePitch() { return this.f_19804_.m_135370_(DATA_PITCH); }
    public void setKnifePitch(float pitch) { this.f_19804_.m_135381_(DATA_PITCH, pitch); }
    public boolean isInGroundSynced() { return this.f_19804_.m_135370_(DATA_IN_GROUND); }
    public void setInGroundSynced(boolean inGround) { this.f_19804_.m_135381_(DATA_IN_GROUND, inGround); }
    public boolean isWaitingSynced() { return this.f_19804_.m_135370_(DATA_IS_WAITING); }
    public void setWaitingSynced(boolean waiting) { this.f_19804_.m_135381_(DATA_IS_WAITING, waiting); }

    @Override
    protected Item m_7881_() {
        return ModItems.GREEN_KNIFE.get();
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
            return;
        } else if (this.wasStopped) {
            this.m_20256_(this.savedVelocity);
            this.m_20242_(false);
            this.wasStopped = false;
        }

        this.lifeTicks++;
        // Every knife, main or clone, is removed after 300 counted ticks, so a clone that is never
        // launched disappears 300 unfrozen ticks after it spawns.
        if (this.lifeTicks > 300) {
            this.m_146870_();
            return;
        }

        // ========== 克隆刀等待发射 ==========
        if (this.isWaitingSynced() || this.isInGroundSynced()) {
            // 如果是插墙（isInGroundSynced 为 true，但 isClone 也可能为 true），需要处理 inGroundTicks
            if (this.isInGroundSynced()) {
                // inGroundTicks only grows while the knife is stuck; a clone that is only waiting
                // is not timed by it.
                this.inGroundTicks++;
                if (!this.m_9236_().f_46443_ && this.inGroundTicks > 80) {
                    this.m_146870_();
                    return;
                }
            }
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            // The lock point is set only on the server; the client takes it from its synced
            // position.
            if (this.m_9236_().f_46443_) {
                this.lockX = this.m_20185_();
                this.lockY = this.m_20186_();
                this.lockZ = this.m_20189_();
            }
            this.f_19794_ = true;
            this.m_6034_(lockX, lockY, lockZ);
            this.f_19854_ = lockX;
            this.f_19855_ = lockY;
            this.f_19856_ = lockZ;
            if (this.m_9236_().f_46443_ && this.isWaitingSynced()) {
                // On the client, a waiting clone emits a particle 0.1 above itself on about one
                // tick in three, since the random value is drawn from 0, 1 and 2.
                if (this.f_19796_.m_188503_(3) == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                            this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                            0, 0, 0);
                }
            }
            return;
        }

        // ========== 飞行中逻辑 ==========
        super.m_8119_();

        Vec3 movement = this.m_20184_();
        // Besides the facing, the latest noticeable motion is stored as initialVelocity, so a
        // clone spawned later in this tick inherits it.
        if (movement.m_82556_() > 0.005) {
            // 记录当前的运动方向（作为克隆的初速度基准）
            this.initialVelocity = movement;
            
            double horizDist = Math.sqrt(movement.f_82479_ * movement.f_82479_ + movement.f_82481_ * movement.f_82481_);
            float realYaw = (float) (Math.atan2(movement.f_82479_, movement.f_82481_) * (180.0 / Math.PI));
            float realPitch = (float) (Math.atan2(movement.f_82480_, horizDist) * (180.0 / Math.PI));
            this.setKnifeYaw(realYaw);
            this.setKnifePitch(realPitch);
        }

        // Clones are spawned only on the server, only by the main knife and only until it sticks.
        // They appear at spawnTimer 4, 8, 12 and so on, so 20 ticks of flight leave 5 clones.
        if (!this.m_9236_().f_46443_ && !this.isClone && !this.isInGroundSynced()) {
            this.spawnTimer++;
            if (this.spawnTimer % 4 == 0) {
                if (this.m_19749_() instanceof LivingEntity shooter) {
                    GreenKnifeEntity clone = new GreenKnifeEntity(this.m_9236_(), shooter, true);
                    // 克隆直接停在当前位置，保持主刀的发射轨迹
                    clone.lockX = this.m_20185_();
                    // The clone is placed where the main knife stands after the super tick, so the
                    // trail follows the path actually flown.
                    clone.lockY = this.m_20186_();
                    clone.lockZ = this.m_20189_();
                    clone.m_6034_(clone.lockX, clone.lockY, clone.lockZ);
                    clone.setKnifeYaw(this.getKnifeYaw());
                    clone.setKnifePitch(this.getKnifePitch());
                    // 保存主刀的初速度，发射时直接使用
                    clone.initialVelocity = this.initialVelocity;
                    // The waiting flag sends the clone into the pinned branch of its own tick from
                    // its first tick, holding it at the lock point.
                    clone.setWaitingSynced(true);
                    clone.m_20242_(true);
                    this.m_9236_().m_7967_(clone);
                    this.spawnedClones.add(clone);
                    this.m_9236_().m_6263_(null, clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
                            SoundEvents.f_11871_, SoundSource.PLAYERS, 0.3f, 1.8f);
                }
            }
        }
    }

    private void launchAllClonesForward() {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8f, 1.6f);

        for (GreenKnifeEntity clone : this.spawnedClones) {
            // Clones that already died or were launched are skipped; only live, waiting ones have
            // gravity restored and f_19794_ cleared.
            if (clone.m_6084_() && clone.isWaitingSynced()) {
                clone.setWaitingSynced(false);
                clone.m_20242_(false);
                clone.f_19794_ = false;
                // A clone whose stored velocity is zero gets this knife's m_20154_ vector scaled
                // by 1.5 instead.
                Vec3 launchVec = clone.initialVelocity.m_82556_() > 0 ?
                        clone.initialVelocity : this.m_20154_().m_82490_(1.5);
                clone.m_20256_(launchVec);
            }
        }
        // Clearing the list means a later hit by this knife has nothing left to launch.
        this.spawnedClones.clear();
    }

    private boolean checkTimeStopped() {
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
            float damage = 3.8f;
            target.m_6469_(this.m_269291_().m_269390_(this, shooter), damage);
            // Only the main knife releases clones; a launched clone that hits a target just deals
            // its damage and is removed.
            if (!this.isClone) {
                this.launchAllClonesForward();
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);

        if (!this.m_9236_().f_46443_ && !this.isInGroundSynced()) {
            this.setInGroundSynced(true);
            this.m_20242_(true);
            this.f_19794_ = true;

            Vec3 hitPos = result.m_82450_();
            // Same 0.18 back-off as the blue knife: a knife heading straight down onto y = 64
            // locks at y = 64.18.
            Vec3 motion = this.m_20184_().m_82541_().m_82490_(0.18);
            this.lockX = hitPos.f_82479_ - motion.f_82479_;
            this.lockY = hitPos.f_82480_ - motion.f_82480_;
            this.lockZ = hitPos.f_82481_ - motion.f_82481_;
            this.m_6034_(this.lockX, this.lockY, this.lockZ);
            this.m_20256_(Vec3.f_82478_);

            // Sticking in a block also releases the waiting clones, so they fly the recorded path
            // even when the main knife never hits an entity.
            if (!this.isClone) {
                this.launchAllClonesForward();
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
