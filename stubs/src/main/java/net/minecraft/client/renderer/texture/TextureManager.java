// Stand-in for Minecraft 1.20.1's TextureManager (not rebuilt): the textures by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> f_118468_ = new HashMap<>();

	public void m_118495_(ResourceLocation location, AbstractTexture texture) {
		f_118468_.put(location, texture);
	}

	/** As in the game, a location with no texture gets a SimpleTexture of its own. */
	public AbstractTexture m_118506_(ResourceLocation location) {
		return f_118468_.computeIfAbsent(location, SimpleTexture::new);
	}
}
