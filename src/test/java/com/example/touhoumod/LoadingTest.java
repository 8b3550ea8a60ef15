/*
 * Checks that loading registered every item, the creative tab, the entity types, the sound, the
 * particle and the client renderers under touhoumod. It also checks that the classpath holds the
 * metadata, language keys, models, textures, sound and particle files those ids need.
 */
package com.example.touhoumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.touhoumod.client.render.BlueKnifeRenderer;
import com.example.touhoumod.client.render.GreenKnifeRenderer;
import com.example.touhoumod.client.render.RedKnifeRenderer;
import com.example.touhoumod.init.ModEntities;
import com.example.touhoumod.init.ModItems;
import com.example.touhoumod.init.ModParticles;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.particle.EndRodParticle;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest extends GameTestBase {
    /**
     * Order matters: the registry lookups and the tab's display items are compared as lists in
     * this order.
     */
    private static final List<String> ITEM_NAMES = List.of("sakuya_pocket_watch", "red_knife", "blue_knife",
            "green_knife", "killing_doll", "manipulating_doll");

    private static ResourceLocation mod(String path) {
        return new ResourceLocation("touhoumod", path);
    }

    /**
     * Reads a classpath resource as UTF-8. A missing file fails with its path as the message, and
     * try-with-resources closes the stream.
     */
    private static String resource(String path) throws Exception {
        try (InputStream in = LoadingTest.class.getResourceAsStream("/" + path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void registersItemsTabEntitiesSoundParticleAndClientParts() {
        List<Item> items = ITEM_NAMES.stream().map(name -> ForgeRegistries.ITEMS.getValue(mod(name))).toList();
        assertEquals(List.of(ModItems.SAKUYA_POCKET_WATCH.get(), ModItems.RED_KNIFE.get(), ModItems.BLUE_KNIFE.get(),
                ModItems.GREEN_KNIFE.get(), ModItems.KILLING_DOLL.get(), ModItems.MANIPULATING_DOLL.get()), items);
        // The tab must show exactly these six items, in this order, with nothing more.
        assertEquals(items, Registries.f_279569_.getValue(mod("touhou_tab")).getDisplayItems());

        assertEquals(ModEntities.RED_KNIFE.get(), ForgeRegistries.ENTITY_TYPES.getValue(mod("red_knife")));
        assertEquals(ModEntities.BLUE_KNIFE.get(), ForgeRegistries.ENTITY_TYPES.getValue(mod("blue_knife")));
        assertEquals(ModEntities.GREEN_KNIFE.get(), ForgeRegistries.ENTITY_TYPES.getValue(mod("green_knife")));
        // The sound event is looked up by id, and its location must equal that same id.
        assertEquals(mod("timestop_tick"), ForgeRegistries.SOUND_EVENTS.getValue(mod("timestop_tick")).location());
        assertEquals(ModParticles.TIME_STOP_SHOCKWAVE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(mod("time_stop_shockwave")));

        // These depend on ClientModEvents having run during loading: three knife renderers and the
        // end rod provider for the shockwave.
        assertInstanceOf(RedKnifeRenderer.class, minecraft.renderers.get(ModEntities.RED_KNIFE.get()));
        assertInstanceOf(BlueKnifeRenderer.class, minecraft.renderers.get(ModEntities.BLUE_KNIFE.get()));
        assertInstanceOf(GreenKnifeRenderer.class, minecraft.renderers.get(ModEntities.GREEN_KNIFE.get()));
        assertInstanceOf(EndRodParticle.Provider.class, minecraft.particleProviders.get(ModParticles.TIME_STOP_SHOCKWAVE.get()));
    }

    @Test
    void shipsTheResourcesTheRegistryNamesNeed() throws Exception {
        assertTrue(resource("META-INF/mods.toml").contains("modId=\"touhoumod\""));
        assertNotNull(resource("pack.mcmeta"));
        String lang = resource("assets/touhoumod/lang/en_us.json");
        assertTrue(lang.contains("\"creativetab.touhou_tab\""));
        // Each item needs a language key, a model that points at touhoumod:item/<name>, and a PNG
        // texture of that name.
        for (String name : ITEM_NAMES) {
            assertTrue(lang.contains("\"item.touhoumod." + name + "\""), name);
            assertTrue(resource("assets/touhoumod/models/item/" + name + ".json").contains("touhoumod:item/" + name));
            assertNotNull(resource("assets/touhoumod/textures/item/" + name + ".png"));
        }
        assertTrue(resource("assets/touhoumod/sounds.json").contains("\"timestop_tick\""));
        assertNotNull(resource("assets/touhoumod/sounds/timestop_tick.ogg"));
        assertNotNull(resource("assets/touhoumod/particles/time_stop_shockwave.json"));
    }
}
