/*
 * Registers six items under the touhoumod namespace through one DeferredRegister: the pocket
 * watch, three knives and two spell cards. Each entry is a supplier, so its item object is built
 * only when the registry fires after register has received the event bus. ModCreativeModeTabs
 * reads these entries through get().
 */
package com.example.touhoumod.init;

import com.example.touhoumod.item.BlueKnifeItem;
import com.example.touhoumod.item.GreenKnifeItem;
import com.example.touhoumod.item.KillingDollSpellItem;
import com.example.touhoumod.item.ManipulatingDollSpellItem;
import com.example.touhoumod.item.RedKnifeItem;
import com.example.touhoumod.item.SakuyaPocketWatchItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "touhoumod");

    /**
     * Every entry passes new Item.Properties().m_41487_(1). The watch and both spell card
     * constructors then call m_41487_(1) again on the properties they receive.
     */
    public static final RegistryObject<Item> SAKUYA_POCKET_WATCH = ITEMS.register(
            "sakuya_pocket_watch",
            () -> new SakuyaPocketWatchItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> RED_KNIFE = ITEMS.register(
            "red_knife",
            () -> new RedKnifeItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> BLUE_KNIFE = ITEMS.register(
            "blue_knife",
            () -> new BlueKnifeItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> GREEN_KNIFE = ITEMS.register(
            "green_knife",
            () -> new GreenKnifeItem(new Item.Properties().m_41487_(1))
    );

    // 幻符「殺人ドール」スペルカードアイテム
    public static final RegistryObject<Item> KILLING_DOLL = ITEMS.register(
            "killing_doll",
            () -> new KillingDollSpellItem(new Item.Properties().m_41487_(1))
    );

    // メイド秘技「操りドール」スペルカードアイテム
    public static final RegistryObject<Item> MANIPULATING_DOLL = ITEMS.register(
            "manipulating_doll",
            () -> new ManipulatingDollSpellItem(new Item.Properties().m_41487_(1))
    );

    /**
     * Call this once with the mod event bus. Until registration has run, get() on these fields has
     * no item to return.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
