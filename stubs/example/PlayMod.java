// The example host: loads the mod as Forge would, makes a world with the local player (tagged
// sakuya_user, as an operator's /tag would), a mob and a dropped item near them, right-clicks the
// item in the player's hand and runs the game ticks asked for, then prints what came of it.
// Arguments: [item id, default sakuya_pocket_watch] [ticks, default 40].
package example;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayMod {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        String itemId = args.length > 0 ? args[0] : "sakuya_pocket_watch";
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 40;

        ModLoader.load("com.example.touhoumod");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("touhoumod", itemId));
        if (item == null) throw new IllegalArgumentException("No item touhoumod:" + itemId);

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Sakuya");
        player.m_19880_().add("sakuya_user");
        level.m_7967_(player);
        Mob mob = new Mob(level);
        mob.m_6034_(6, 0, 2);
        mob.m_20256_(new Vec3(0.1, 0, 0));
        level.m_7967_(mob);
        ItemEntity dropped = new ItemEntity(level, -3, 0, 1);
        dropped.m_32010_(10);
        level.m_7967_(dropped);

        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.level = level;
        minecraft.f_91074_ = player;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        System.out.println("right click with touhoumod:" + itemId + ": " + minecraft.rightClick(InteractionHand.MAIN_HAND).getResult());
        minecraft.runTicks(ticks);

        System.out.println("--- after " + ticks + " ticks");
        CompoundTag data = player.getPersistentData();
        System.out.println("player: stopped " + data.m_128471_("SakuyaTimeStopped") + ", slowed " + data.m_128471_("SakuyaTimeSlowed")
                + ", ticks " + data.m_128451_("SakuyaTimeTicks") + ", cooldown " + data.m_128451_("SakuyaCooldown")
                + ", item cooldown " + player.m_36335_().getRemaining(item));
        System.out.println("mob: motion " + mob.m_20184_() + ", no AI " + mob.isNoAi() + ", health " + mob.getHealth());
        System.out.println("dropped item: motion " + dropped.m_20184_() + ", pickup delay " + dropped.getPickUpDelay());
        Map<String, Integer> knives = new TreeMap<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity.getType() != null) knives.merge(ForgeRegistries.ENTITY_TYPES.getKey(entity.getType()).toString(), 1, Integer::sum);
        }
        System.out.println("knives in the world: " + knives);
        System.out.println("particles sent: " + level.particleCounts);
        System.out.println("last frame's GUI text: " + minecraft.lastFrame.texts);
        System.exit(0);
    }
}
