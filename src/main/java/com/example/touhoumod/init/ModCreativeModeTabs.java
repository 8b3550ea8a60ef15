/*
 * Declares one creative tab in the touhoumod namespace through a DeferredRegister and fills it
 * with the six items from ModItems. Nothing is created until register gives the DeferredRegister
 * an event bus. The ModItems lookups inside the suppliers and the lambda run only when those are
 * invoked, not when this class loads.
 */
package com.example.touhoumod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "touhoumod");

    /**
     * Each ModItems .get() call sits inside a supplier or the filling lambda, so it is evaluated
     * only when the tab is built or filled.
     */
    public static final RegistryObject<CreativeModeTab> TOUHOU_TAB =
            CREATIVE_MODE_TABS.register("touhou_tab", () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.SAKUYA_POCKET_WATCH.get()))
                    .m_257941_(Component.m_237115_("creativetab.touhou_tab"))
                    .m_257501_((parameters, output) -> {
                        // Items are passed to output.m_246326_ in the order written: the watch,
                        // then the three knives, then the two spell cards.
                        output.m_246326_(ModItems.SAKUYA_POCKET_WATCH.get());
                        
                        // ナイフとスペルカードのアイテムを追加
                        output.m_246326_(ModItems.RED_KNIFE.get());
                        output.m_246326_(ModItems.BLUE_KNIFE.get());
                        output.m_246326_(ModItems.GREEN_KNIFE.get());
                        output.m_246326_(ModItems.KILLING_DOLL.get());
                        output.m_246326_(ModItems.MANIPULATING_DOLL.get());
                    })
                    .m_257652_());

    /**
     * Call this with the mod event bus so that TOUHOU_TAB is registered. It does not register the
     * ModItems entries.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
