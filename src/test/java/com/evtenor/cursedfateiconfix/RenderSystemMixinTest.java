/*
 * Calls the screen-bind handler as RenderSystem would. A technique with registered addon art gets
 * that art for both base keys, and other locations pass through unchanged. A technique with art
 * from two addons keeps the base atlas.
 */
package com.evtenor.cursedfateiconfix;

import static com.evtenor.cursedfateiconfix.client.IconAtlasState.BASE_ABILITIES;
import static com.evtenor.cursedfateiconfix.client.IconAtlasState.BASE_TECHNIQUE_ICON;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;

class RenderSystemMixinTest {
	@BeforeEach
	void leaveTheWorld() {
		Game.leave();
	}

	@Test
	void bindsARegisteredAddonsArtAndLeavesOtherBindsAlone() {
		Game.join("Mythical Amber Beast");
		Game.tick(1);
		assertEquals(new ResourceLocation("kashimo:textures/screens/abiltiies.png"), Game.bind(BASE_ABILITIES));
		assertEquals(new ResourceLocation("kashimo:textures/screens/customtechniqueicon.png"),
				Game.bind(BASE_TECHNIQUE_ICON));
		ResourceLocation other = new ResourceLocation("minecraft:textures/gui/icons.png");
		assertEquals(other, Game.bind(other));

		// A new player with another technique must get the base atlas back after one tick.
		Game.join("Shrine");
		Game.tick(1);
		assertEquals(BASE_ABILITIES, Game.bind(BASE_ABILITIES));
	}

	@Test
	void twoAddonsWithArtForOneTechniqueKeepTheBaseAtlas() {
		Game.join("DeadlySentencing").AbilityNum1 = 115;
		Game.tick(1);
		Game.swap(BASE_ABILITIES, "deadly_sentencing_addon:textures/screens/abiltiies.png");
		Game.tick(1);
		// Both the bind and the texture under the key stay on the base even after the addon's
		// swap.
		assertEquals(BASE_ABILITIES, Game.bind(BASE_ABILITIES));
		assertEquals(BASE_ABILITIES, Game.under(BASE_ABILITIES));
	}
}
