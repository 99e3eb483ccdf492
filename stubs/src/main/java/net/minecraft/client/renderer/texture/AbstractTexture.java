// Stand-in for Minecraft 1.20.1's AbstractTexture (not rebuilt): no renderer, so nothing is uploaded or released.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
	public abstract void m_6704_(ResourceManager resourceManager) throws IOException;

	@Override
	public void close() {
	}
}
