// Stand-in for Minecraft's Entity: position, motion, rotation, flags, tags and persistent data.
// A plain entity moves by its motion each tick.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource f_19796_ = new RandomSource();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected float width = 0.6F;
    protected float height = 1.8F;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean noGravity;
    private boolean removed;
    public boolean f_19794_;
    public boolean f_19864_;
    public boolean f_19812_;
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // A null type keeps the default 0.6 by 1.8 size here, while Minecraft's Entity reads its
        // size from the type and cannot take null.
        if (type != null) {
            this.width = type.width;
            this.height = type.height;
        }
        this.m_8097_();
    }

    protected void m_8097_() {}

    public EntityType<?> getType() { return type; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Set<String> m_19880_() { return tags; }
    public UUID m_20148_() { return uuid; }
    public int m_19879_() { return id; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20068_() { return noGravity; }
    public void m_183634_() { this.f_19789_ = 0; }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float m_20206_() { return height; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void m_146870_() { this.removed = true; }

    /** Only living entities take damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * A new object is made on each call here, where Minecraft's entity hands back its level's
     * shared damage sources.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    /**
     * Minecraft's Entity tick runs only the base tick and leaves movement to subclasses, but here
     * the motion is added to the position with no collision.
     */
    public void m_8119_() {
        m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
    }

    /** The host shares one world between server and client, so the packet carries nothing. */
    public Packet<ClientGamePacketListener> m_5654_() { return new Packet<>() {}; }
}
