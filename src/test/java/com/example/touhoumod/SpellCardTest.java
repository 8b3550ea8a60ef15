/*
 * Fires the two spell-card dolls from the local player and checks the knives they spawn, read from
 * the level's entity list in spawn order. It covers colours and counts per volley, mirrored pairs,
 * cooldowns, stopping on death, and aiming at a nearby mob.
 */
package com.example.touhoumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.touhoumod.entity.BlueKnifeEntity;
import com.example.touhoumod.entity.GreenKnifeEntity;
import com.example.touhoumod.entity.RedKnifeEntity;
import com.example.touhoumod.init.ModItems;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SpellCardTest extends GameTestBase {

    private void hold(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /** The knives in the order they were spawned, as R, B and G, one letter each. */
    private String knives() {
        StringBuilder colours = new StringBuilder();
        // The list also holds the player, which matches no branch and adds no letter.
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof RedKnifeEntity) colours.append('R');
            if (entity instanceof BlueKnifeEntity) colours.append('B');
            if (entity instanceof GreenKnifeEntity) colours.append('G');
        }
        return colours.toString();
    }

    private long count(char colour) {
        return knives().chars().filter(c -> c == colour).count();
    }

    @Test
    void killingDollFiresRingsAndColouredPairsAndCoolsDown() throws Exception {
        hold(ModItems.KILLING_DOLL.get());
        use();
        assertEquals(List.of("§cスペルカード: 幻符「殺人ドール」！"), player.messages);
        // The 300 cooldown is set at once. After a tick, a second use adds no message, so it is
        // refused quietly.
        assertEquals(300, player.m_36335_().getRemaining(ModItems.KILLING_DOLL.get()));
        ticks(1);
        use();
        assertEquals(1, player.messages.size());

        ticks(22);
        // Shot 0: a ring of 16 red and a blue pair; shots 1-5 blue pairs; 6-11 red pairs with the
        // second ring on shot 10; shots 12-17 green pairs, which leave green clones behind.
        assertTrue(knives().matches("R{16}B{12}R{28}G{12}.*"), knives());
        // Index 0 is the player, so the 16-knife ring fills 1 to 16 and the six blue pairs sit at
        // 17 to 28. The x and z motions within each pair must cancel.
        List<Entity> entities = level.getAllEntities();
        for (int pair = 17; pair < 29; pair += 2) {
            Vec3 first = entities.get(pair).m_20184_();
            Vec3 second = entities.get(pair + 1).m_20184_();
            assertEquals(0, first.f_82479_ + second.f_82479_, 1.0E-9);
            assertEquals(0, first.f_82481_ + second.f_82481_, 1.0E-9);
        }
    }

    @Test
    void killingDollStopsWhenThePlayerDies() throws Exception {
        hold(ModItems.KILLING_DOLL.get());
        use();
        // The player dies three ticks into the volleys. The count is taken two ticks later, and
        // five further ticks must add no knife.
        ticks(3);
        player.setHealth(0);
        ticks(2);
        int knivesAtDeath = knives().length();
        ticks(5);
        assertEquals(knivesAtDeath, knives().length());
    }

    @Test
    void manipulatingDollFiresOneKnifeOfEachColourAWave() throws Exception {
        hold(ModItems.MANIPULATING_DOLL.get());
        use();
        // The cooldown here is 400. After 6 ticks there must be at least 4 red, as many blue as
        // red, and at least as many green as red.
        assertEquals(400, player.m_36335_().getRemaining(ModItems.MANIPULATING_DOLL.get()));
        ticks(6);
        assertTrue(count('R') >= 4, knives());
        assertEquals(count('R'), count('B'));
        assertTrue(count('G') >= count('R'));
    }

    @Test
    void manipulatingDollAimsAtAMobWithin30Blocks() throws Exception {
        // The mob at (12, 5) is inside 30 blocks. Its 1000 health keeps it alive, so every hit
        // shows in its health.
        Mob mob = addMob(12, 5, Vec3.f_82478_);
        mob.setHealth(1000);
        hold(ModItems.MANIPULATING_DOLL.get());
        use();
        ticks(16);
        // About 70% of some 30 knives are aimed; fewer than five hits is all but impossible.
        assertTrue(mob.getHealth() <= 1000 - 5 * 5.8f, "health " + mob.getHealth());
    }
}
