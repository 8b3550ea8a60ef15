/*
 * Holds the deferred entity-type register and the three knife types. Each supplier builds its type
 * only when the register runs on the mod bus.
 */
package com.example.touhoumod.init;

import com.example.touhoumod.entity.BlueKnifeEntity;
import com.example.touhoumod.entity.GreenKnifeEntity;
import com.example.touhoumod.entity.RedKnifeEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The three knife projectiles; each knife's shooter constructor reads its type from here.
 */
public class ModEntities {

    /**
     * Bound to the touhoumod namespace, so the ids below become touhoumod:red_knife and so on,
     * which is how LoadingTest looks them up.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "touhoumod");

    /**
     * All three types share MISC and m_20699_(0.25f, 0.25f), and each passes its register id again
     * to m_20712_. Only the class, factory and id differ between them.
     */
    public static final RegistryObject<EntityType<RedKnifeEntity>> RED_KNIFE = ENTITY_TYPES.register(
            "red_knife",
            () -> EntityType.Builder.<RedKnifeEntity>m_20704_(RedKnifeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f).m_20712_("red_knife")
    );

    public static final RegistryObject<EntityType<BlueKnifeEntity>> BLUE_KNIFE = ENTITY_TYPES.register(
            "blue_knife",
            () -> EntityType.Builder.<BlueKnifeEntity>m_20704_(BlueKnifeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f).m_20712_("blue_knife")
    );

    public static final RegistryObject<EntityType<GreenKnifeEntity>> GREEN_KNIFE = ENTITY_TYPES.register(
            "green_knife",
            () -> EntityType.Builder.<GreenKnifeEntity>m_20704_(GreenKnifeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f).m_20712_("green_knife")
    );

    /**
     * Call with the mod event bus before any knife is spawned; RegistryObject.get() throws until
     * then.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
