// Stand-in for Minecraft's Player: held items, item cooldowns, and the messages it is shown, which
// are also printed.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public ItemCooldowns m_36335_() { return cooldowns; }

    public void m_213846_(Component message) { show("chat", message); }
    public void m_5661_(Component message, boolean actionBar) { show(actionBar ? "action bar" : "chat", message); }

    /** Statistics are not kept. */
    public void m_36246_(Object stat) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }

    private void show(String where, Component message) {
        messages.add(message.getString());
        System.out.println("[" + name + " " + where + "] " + message.getString());
    }
}
