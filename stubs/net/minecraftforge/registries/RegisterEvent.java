// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent, posted once on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no registry key, unlike Forge's.
 */
public class RegisterEvent extends Event {
}
