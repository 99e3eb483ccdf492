package com.evtenor.cursedfateiconfix.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import com.evtenor.cursedfateiconfix.client.IconAtlasState;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

/**
 * Screens bind their textures through setShaderTexture, so the base Cursed Fate textures are swapped for the
 * technique's addon art there.
 */
@Mixin(RenderSystem.class)
public abstract class RenderSystemMixin {
	@ModifyVariable(method = "setShaderTexture(ILnet/minecraft/resources/ResourceLocation;)V", at = @At("HEAD"),
			argsOnly = true, remap = false)
	private static ResourceLocation redirectScreenTexture(ResourceLocation location) {
		return IconAtlasState.redirect(location);
	}
}
