package com.evtenor.cursedfateiconfix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.evtenor.cursedfateiconfix.mixin.RenderSystemMixin;

import cursedfate.network.CursedfateModVariables;
import cursedfate.network.CursedfateModVariables.PlayerVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Plays the game's part for the tests and the example: Forge's start, the client tick, the world, Cursed Fate's
 * player variables, an addon's swap and a screen's bind.
 */
final class Game {
	static final Minecraft MINECRAFT = Minecraft.m_91087_();

	static {
		// Forge constructs a mod's class once.
		new CursedFateIconFix();
	}

	private Game() {
	}

	/** Joins a world as a new local player with the technique; the returned variables can be changed later. */
	static PlayerVariables join(String technique) {
		PlayerVariables variables = new PlayerVariables();
		variables.Technique = technique;
		MINECRAFT.f_91074_ = new LocalPlayer();
		MINECRAFT.f_91074_.attachCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, variables);
		MINECRAFT.f_91073_ = new ClientLevel();
		return variables;
	}

	static void leave() {
		MINECRAFT.f_91074_ = null;
		MINECRAFT.f_91073_ = null;
		tick(1);
	}

	static void tick(int count) {
		for (int i = 0; i < count; i++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		}
	}

	/** An addon registers its own art under a base key. */
	static void swap(ResourceLocation base, String addonArt) {
		MINECRAFT.m_91097_().m_118495_(base, new SimpleTexture(new ResourceLocation(addonArt)));
	}

	/** The location of the texture under a key. */
	static ResourceLocation under(ResourceLocation key) {
		try {
			Field location = SimpleTexture.class.getDeclaredField("f_118129_");
			location.setAccessible(true);
			return (ResourceLocation) location.get(MINECRAFT.m_91097_().m_118506_(key));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A screen binds the location; Mixin merges the private handler into RenderSystem, so it is called as is. */
	static ResourceLocation bind(ResourceLocation location) {
		try {
			Method handler = RenderSystemMixin.class.getDeclaredMethod("redirectScreenTexture", ResourceLocation.class);
			handler.setAccessible(true);
			return (ResourceLocation) handler.invoke(null, location);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
