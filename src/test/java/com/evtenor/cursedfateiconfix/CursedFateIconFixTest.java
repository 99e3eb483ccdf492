/*
 * Checks when the mod learns addon art for the base Cursed Fate screen keys, when it puts the base
 * textures back, and when it forgets what it learned. Every case starts from a left world.
 * learnAfter is the shared path: it joins, waits, has the addon swap both base keys, ticks once
 * and reads a bind of the base atlas.
 */
package com.evtenor.cursedfateiconfix;

import static com.evtenor.cursedfateiconfix.client.IconAtlasState.BASE_ABILITIES;
import static com.evtenor.cursedfateiconfix.client.IconAtlasState.BASE_TECHNIQUE_ICON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evtenor.cursedfateiconfix.client.CursedFateVariables;
import com.evtenor.cursedfateiconfix.client.IconAtlasState;

import cursedfate.network.CursedfateModVariables;
import cursedfate.network.CursedfateModVariables.PlayerVariables;
import net.minecraft.resources.ResourceLocation;

class CursedFateIconFixTest {
	private static final String FROST_ATLAS = "frost_veil_addon:textures/screens/abiltiies.png";
	private static final String FROST_ICON = "frost_veil_addon:textures/screens/customtechniqueicon.png";

	@BeforeEach
	void leaveTheWorld() {
		// Leaving nulls the player and level and ticks once, which clears learned art from an
		// earlier test.
		Game.leave();
	}

	@Test
	void aRegisteredAddonsSwapIsPutBackOnTheNextTick() {
		Game.join("Mythical Amber Beast");
		Game.swap(BASE_ABILITIES, "kashimo:textures/screens/abiltiies.png");
		// One tick after the addon's swap, the base key must hold the base texture again.
		Game.tick(1);
		assertEquals(BASE_ABILITIES, Game.under(BASE_ABILITIES));
	}

	@Test
	void learnsOnlyAnAtlasSwappedInWithinTheWindowWithAnAddonSlot() {
		// A swap 100 ticks after joining is still learned, and the icon key then redirects too; a
		// swap after 101 ticks is not learned.
		assertEquals(new ResourceLocation(FROST_ATLAS), learnAfter(115, 100, FROST_ATLAS));
		assertEquals(new ResourceLocation(FROST_ICON), IconAtlasState.redirect(BASE_TECHNIQUE_ICON));
		assertEquals(BASE_ABILITIES, learnAfter(115, 101, FROST_ATLAS));
		// Slot id 0 is not an addon slot, so nothing is learned.
		assertEquals(BASE_ABILITIES, learnAfter(0, 1, FROST_ATLAS));
		// Icon art swapped in under the atlas key is not taken as atlas art.
		assertEquals(BASE_ABILITIES, learnAfter(115, 1, FROST_ICON));
	}

	@Test
	void leavingTheWorldForgetsLearnedArtAndPutsTheBaseBack() {
		learnAfter(115, 1, FROST_ATLAS);
		Game.swap(BASE_ABILITIES, FROST_ATLAS);
		// Clearing only the level while the player stays set is enough for the next tick to
		// restore the base and forget the learned atlas.
		Game.MINECRAFT.f_91073_ = null;
		Game.tick(1);
		assertEquals(BASE_ABILITIES, Game.under(BASE_ABILITIES));
		assertEquals(BASE_ABILITIES, IconAtlasState.redirect(BASE_ABILITIES));

		learnAfter(115, 1, FROST_ATLAS);
		Game.swap(BASE_TECHNIQUE_ICON, FROST_ICON);
		Game.leave();
		assertEquals(BASE_TECHNIQUE_ICON, Game.under(BASE_TECHNIQUE_ICON));
		assertEquals(BASE_TECHNIQUE_ICON, IconAtlasState.redirect(BASE_TECHNIQUE_ICON));
	}

	@Test
	void onlySlotIdsFrom113To118CountAndANonStringTechniqueReadsEmpty() {
		PlayerVariables variables = Game.join("Shrine");
		// The check reads AbilityNum14 and MenuAbilitySlotId6, not only AbilityNum1.
		variables.AbilityNum14 = 113;
		assertTrue(CursedFateVariables.hasAddonAbilitySlots(Game.MINECRAFT.f_91074_));
		variables.AbilityNum14 = 112;
		variables.MenuAbilitySlotId6 = 118;
		assertTrue(CursedFateVariables.hasAddonAbilitySlots(Game.MINECRAFT.f_91074_));
		variables.MenuAbilitySlotId6 = 119;
		assertFalse(CursedFateVariables.hasAddonAbilitySlots(Game.MINECRAFT.f_91074_));

		// Overwrites the PlayerVariables under the capability key with an object whose Technique
		// is not a String.
		Game.MINECRAFT.f_91074_.attachCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, new OddVariables());
		assertEquals("", CursedFateVariables.technique(Game.MINECRAFT.f_91074_));
	}

	/**
	 * Joins with a technique that has no registered art, waits the ticks, lets its addon swap its art in and gives
	 * what a bind of the base atlas then gives. The base is put back in every case.
	 */
	private static ResourceLocation learnAfter(double slotId, int ticks, String swappedAtlas) {
		Game.leave();
		Game.join("Frost Veil").AbilityNum1 = slotId;
		Game.tick(ticks);
		Game.swap(BASE_ABILITIES, swappedAtlas);
		Game.swap(BASE_TECHNIQUE_ICON, FROST_ICON);
		Game.tick(1);
		assertEquals(BASE_ABILITIES, Game.under(BASE_ABILITIES));
		assertEquals(BASE_TECHNIQUE_ICON, Game.under(BASE_TECHNIQUE_ICON));
		return IconAtlasState.redirect(BASE_ABILITIES);
	}

	/** Variables whose Technique is not a String. */
	public static final class OddVariables {
		public final double Technique = 1;
	}
}
