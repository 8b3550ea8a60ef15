/*
 * A knife item whose properties go through m_41487_(1) first.
 */
package com.example.touhoumod.item;

import net.minecraft.world.item.Item;

public class RedKnifeItem extends Item {

    public RedKnifeItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
