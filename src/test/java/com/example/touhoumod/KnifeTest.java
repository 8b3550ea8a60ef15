/*
 * Exercises the three knife entities in a level, with the local player as shooter. It covers
 * flight and damage to mobs, sticking in the ground and expiring, staying put on a client when
 * synced as stuck or waiting, hanging during a time stop, the green knife's clones, and how a
 * knife is drawn.
 */
package com.example.touhoumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.touhoumod.entity.BlueKnifeEntity;
import com.example.touhoumod.entity.GreenKnifeEntity;
import com.example.touhoumod.entity.RedKnifeEntity;
import com.example.touhoumod.init.ModEntities;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class KnifeTest extends GameTestBase {

    /**
     * Sets position and motion before m_7967_ adds the knife, so its first tick starts from there.
     * It returns the knife as its own type for the assertions.
     */
    private <T extends Entity> T launch(T knife, double x, double y, double z, Vec3 motion) {
        knife.m_6034_(x, y, z);
        knife.m_20256_(motion);
        level.m_7967_(knife);
        return knife;
    }

    @Test
    void redAndBlueKnivesHurtTheMobTheyHitAndAreRemoved() throws Exception {
        Mob redTarget = addMob(8, 0, Vec3.f_82478_);
        Mob blueTarget = addMob(-8, 20, Vec3.f_82478_);
        // Red starts at x 1.2 moving 1.8 along x toward the mob at x 8, about 3.8 ticks away. Blue
        // starts at z 1.2 moving 2.6 along z toward the mob at z 20, about 7.2 ticks away.
        RedKnifeEntity red = launch(new RedKnifeEntity(level, player), 1.2, 1.1, 0, new Vec3(1.8, 0, 0));
        BlueKnifeEntity blue = launch(new BlueKnifeEntity(level, player), -8, 1.1, 1.2, new Vec3(0, 0, 2.6));
        ticks(8);
        // From 20 health, red takes off 5.8 and blue 3.8.
        assertEquals(20 - 5.8f, redTarget.getHealth());
        assertEquals(20 - 3.8f, blueTarget.getHealth());
        assertTrue(red.isRemoved());
        assertTrue(blue.isRemoved());
        // Removal also takes the knife out of the level's entity list.
        assertFalse(level.getAllEntities().contains(red));
    }

    @Test
    void aKnifeSticksInTheGroundAndIsGone80TicksLater() throws Exception {
        // Dropped straight down from y 2.5 at 1 per tick, it is stuck within 3 ticks, resting at y
        // 0.18 with x still 3.
        RedKnifeEntity knife = launch(new RedKnifeEntity(level, player), 3, 2.5, 0, new Vec3(0, -1, 0));
        ticks(3);
        assertTrue(knife.isInGroundSynced());
        assertEquals(0.18, knife.m_20186_(), 1.0E-9);
        assertEquals(3, knife.m_20185_());
        // 80 more ticks leave it in place and present; the next tick removes it.
        ticks(80);
        assertEquals(0.18, knife.m_20186_(), 1.0E-9);
        assertFalse(knife.isRemoved());
        ticks(1);
        assertTrue(knife.isRemoved());
    }

    @Test
    void onTheClientAStuckKnifeOrAWaitingCloneStaysWhereItsPositionWasSynced() {
        // An anonymous Level built with true plays the client side. Each knife is flagged through
        // its synced in-ground or waiting setter.
        Level client = new Level(true) {};
        RedKnifeEntity red = new RedKnifeEntity(ModEntities.RED_KNIFE.get(), client);
        red.setInGroundSynced(true);
        BlueKnifeEntity blue = new BlueKnifeEntity(ModEntities.BLUE_KNIFE.get(), client);
        blue.setInGroundSynced(true);
        GreenKnifeEntity green = new GreenKnifeEntity(ModEntities.GREEN_KNIFE.get(), client);
        green.setInGroundSynced(true);
        GreenKnifeEntity clone = new GreenKnifeEntity(ModEntities.GREEN_KNIFE.get(), client);
        clone.setWaitingSynced(true);
        // After m_8119_, every knife must still report (4, 0.18, 2), and f_19854_ must be 4.
        for (Entity knife : List.of(red, blue, green, clone)) {
            knife.m_6034_(4, 0.18, 2);
            knife.m_8119_();
            assertEquals(List.of(4.0, 0.18, 2.0, 4.0), List.of(knife.m_20185_(), knife.m_20186_(), knife.m_20189_(), knife.f_19854_));
        }
    }

    @Test
    void aKnifeHangsWhileItsOwnerStopsTimeAndFliesOnAfter() throws Exception {
        // At y 30 the knife is clear of the ground. use() starts a stop with the held watch, and
        // three ticks pass before the position is recorded.
        BlueKnifeEntity knife = launch(new BlueKnifeEntity(level, player), 1, 30, 0, new Vec3(0.5, 0, 0));
        use();
        ticks(3);
        Vec3 hanging = knife.m_20182_();
        ticks(2);
        assertEquals(hanging.f_82479_, knife.m_20185_());
        assertEquals(hanging.f_82480_, knife.m_20186_());
        // Two more ticks leave the position unchanged and the motion at zero.
        assertEquals(0, knife.m_20184_().m_82556_());

        // Ending the stop gives back the 0.5 motion. One tick later x has grown by 0.5 and y is
        // unchanged.
        use();
        ticks(1);
        assertEquals(hanging.f_82479_ + 0.5, knife.m_20185_(), 1.0E-9);
        assertEquals(hanging.f_82480_, knife.m_20186_());
    }

    @Test
    void aGreenKnifeLeavesClonesEvery4TicksThatFlyOffWhenItHits() throws Exception {
        Mob mob = addMob(11, 0, Vec3.f_82478_);
        // Green starts at x 1 moving 1 per tick toward the mob at x 11. The third constructor
        // argument is false.
        GreenKnifeEntity green = launch(new GreenKnifeEntity(level, player, false), 1, 1.5, 0, new Vec3(1, 0, 0));
        ticks(8);
        // The clones are every green knife other than the launched one, kept in spawn order.
        List<GreenKnifeEntity> clones = level.getAllEntities().stream()
                .filter(e -> e instanceof GreenKnifeEntity && e != green).map(e -> (GreenKnifeEntity) e).toList();
        // Eight ticks give two clones, one every 4 ticks, near x 5 and x 9 (1 + 4 and 1 + 8). The
        // first is waiting and the second has zero motion.
        assertEquals(2, clones.size());
        assertTrue(clones.get(0).isWaitingSynced());
        assertEquals(5, clones.get(0).m_20185_(), 0.1);
        assertEquals(9, clones.get(1).m_20185_(), 0.3);
        assertEquals(0, clones.get(1).m_20184_().m_82556_());

        // Two ticks later the green knife has hit the mob for 3.8 and is removed. Every clone is
        // released with x motion above 0.9.
        ticks(2);
        assertTrue(green.isRemoved());
        assertEquals(20 - 3.8f, mob.getHealth());
        for (GreenKnifeEntity clone : clones) {
            assertFalse(clone.isWaitingSynced());
            assertTrue(clone.m_20184_().f_82479_ > 0.9, clone.m_20184_().toString());
        }
    }

    @Test
    void aKnifeIsDrawnAsItsItemTurnedToItsFlight() throws Exception {
        // Alone in the level at y 30, flying along +x, it is the only knife drawn after one tick.
        launch(new RedKnifeEntity(level, player), 20, 30, 0, new Vec3(1.5, 0, 0));
        ticks(1);
        // Yaw 90 (along +x) less the model's 90; the pitch follows the fall.
        assertEquals(1, minecraft.itemRenderer.drawn.size());
        assertTrue(minecraft.itemRenderer.drawn.get(0).matches(
                "touhoumod:red_knife \\[YP 0\\.0, ZP -1\\.\\d+, ZP -45\\.0, scale 0\\.8 0\\.8 0\\.8]"));
    }
}
