// Stand-in for Minecraft's ThrowableItemProjectile. Each tick it finds the first living entity,
// other than its owner, that its path crosses, or the point where the path enters the ground
// (solid below y = 0), and reports the hit; then it moves by its motion as it then stands, and
// applies drag and, unless it has none, gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Entity {
    private Entity owner;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.owner = shooter;
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20206_() * 0.85 - 0.1, shooter.m_20189_());
    }

    public Entity m_19749_() { return owner; }

    protected abstract Item m_7881_();

    public ItemStack m_7846_() { return new ItemStack(m_7881_()); }

    @Override
    public void m_8119_() {
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82520_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
        double nearest = 1;
        BlockHitResult blockHit = null;
        if (from.f_82480_ >= 0 && to.f_82480_ < 0) {
            nearest = from.f_82480_ / (from.f_82480_ - to.f_82480_);
            blockHit = new BlockHitResult(from.m_82520_(motion.f_82479_ * nearest, motion.f_82480_ * nearest, motion.f_82481_ * nearest));
        }
        Entity hitEntity = null;
        AABB path = new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1);
        // Only living entities are hit here, and never the owner. Minecraft's projectile can hit
        // other entities, and its owner once it has left it.
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, path, e -> e != owner && e.m_6084_())) {
            double at = target.m_20191_().m_82400_(0.3).clip(from, to);
            if (at >= 0 && at <= nearest) {
                nearest = at;
                hitEntity = target;
            }
        }
        if (hitEntity != null) {
            m_5790_(new EntityHitResult(hitEntity));
        } else if (blockHit != null) {
            m_8060_(blockHit);
        }
        super.m_8119_();
        Vec3 next = m_20184_().m_82490_(0.99);
        m_20256_(m_20068_() ? next : next.m_82520_(0, -0.03, 0));
    }

    protected void m_5790_(EntityHitResult result) {}

    protected void m_8060_(BlockHitResult result) {}
}
