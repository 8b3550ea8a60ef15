package com.example.touhoumod;

import com.example.touhoumod.init.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once through the stand-in's loader, as Forge would, and gives each test a new
 * world whose local player, "Sakuya", has the sakuya_user tag and holds the pocket watch.
 */
public abstract class GameTestBase {
    /**
     * Static, so the mod loads once for the whole run while each test still gets a new level.
     */
    private static boolean loaded;

    protected final Minecraft minecraft = Minecraft.m_91087_();
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void newWorld() throws Exception {
        if (!loaded) {
            ModLoader.load("com.example.touhoumod");
            loaded = true;
        }
        // Only static mod state carries over between tests; the level and player are new each
        // time.
        level = new ServerLevel();
        player = addPlayer("Sakuya", ModItems.SAKUYA_POCKET_WATCH.get());
        minecraft.level = level;
        // The client points at the server's level and player, so client code acts on the same
        // objects the assertions read.
        minecraft.f_91074_ = player;
        // One quiet tick clears what earlier tests left in the client's and handlers' state.
        ticks(1);
    }

    /**
     * Every added player has the sakuya_user tag and the item in the main hand. Tests remove the
     * tag to check refusals.
     */
    protected ServerPlayer addPlayer(String name, Item held) {
        ServerPlayer added = new ServerPlayer(level, name);
        added.m_19880_().add("sakuya_user");
        added.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        level.m_7967_(added);
        return added;
    }

    protected Mob addMob(double x, double z, Vec3 motion) {
        Mob mob = new Mob(level);
        mob.m_6034_(x, 0, z);
        mob.m_20256_(motion);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Declares InterruptedException because runTicks does.
     */
    protected void ticks(int count) throws InterruptedException {
        minecraft.runTicks(count);
    }

    protected CompoundTag data(ServerPlayer of) {
        return of.getPersistentData();
    }

    /** Uses the held item through the local player's right click. */
    protected void use() {
        minecraft.rightClick(InteractionHand.MAIN_HAND);
    }
}
