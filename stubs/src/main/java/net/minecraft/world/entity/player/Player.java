// Stand-in for Minecraft 1.20.1's Player (not rebuilt): only the capabilities that Forge attaches to it.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Player {
	private final Map<Capability<?>, Object> capabilities = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
		T value = (T) capabilities.get(capability);
		return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
	}

	/** Not the game's: does what Forge's AttachCapabilitiesEvent does for a mod's capability. */
	public void attachCapability(Capability<?> capability, Object value) {
		capabilities.put(capability, value);
	}
}
