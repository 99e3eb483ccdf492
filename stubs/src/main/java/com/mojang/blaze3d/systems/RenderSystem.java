// Stand-in for Minecraft 1.20.1's RenderSystem (not rebuilt): a renderer that draws nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
	public static void setShaderTexture(int unit, ResourceLocation location) {
	}
}
