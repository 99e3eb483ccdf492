// Stand-in for Minecraft 1.20.1's client (not rebuilt): the one instance with its player, level, textures and
// resources.
package net.minecraft.client;

import java.util.Optional;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
	private static final Minecraft f_90981_ = new Minecraft();

	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	private final TextureManager f_90987_ = new TextureManager();
	// Finds assets/<namespace>/<path> on the class path, as the game finds a mod jar's or resource pack's assets.
	private final ResourceManager f_91036_ = location -> Optional.ofNullable(Minecraft.class.getClassLoader()
			.getResource("assets/" + location.m_135827_() + "/" + location.m_135815_())).map(url -> new Resource());

	private Minecraft() {
	}

	public static Minecraft m_91087_() {
		return f_90981_;
	}

	public TextureManager m_91097_() {
		return f_90987_;
	}

	public ResourceManager m_91098_() {
		return f_91036_;
	}
}
