// Stand-in for Minecraft 1.20.1's ResourceManager (not rebuilt): only the lookup that the mod calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
	Optional<Resource> m_213713_(ResourceLocation location);
}
