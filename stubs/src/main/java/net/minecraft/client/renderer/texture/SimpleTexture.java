// Stand-in for Minecraft 1.20.1's SimpleTexture (not rebuilt): a texture read from one resource.
package net.minecraft.client.renderer.texture;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
	protected final ResourceLocation f_118129_;

	public SimpleTexture(ResourceLocation location) {
		f_118129_ = location;
	}

	/** Throws when the resource is missing, as the game's load does. */
	@Override
	public void m_6704_(ResourceManager resourceManager) throws IOException {
		if (resourceManager.m_213713_(f_118129_).isEmpty()) {
			throw new FileNotFoundException(f_118129_.toString());
		}
	}
}
