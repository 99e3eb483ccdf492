package com.evtenor.cursedfateiconfix;

import static com.evtenor.cursedfateiconfix.client.IconAtlasState.BASE_ABILITIES;
import static com.evtenor.cursedfateiconfix.client.IconAtlasState.BASE_TECHNIQUE_ICON;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Plays the game's part: the player picks a technique whose addon atlases are registered, then one whose addon
 * art the mod must learn, and leaves. After each step it shows what the screen's binds give and what sits under
 * the base keys.
 */
public final class Example {
	private Example() {
	}

	public static void main(String[] args) {
		pick("Mythical Amber Beast", "kashimo");
		pick("Frost Veil", "frost_veil_addon");
		Game.leave();
		show("left the world");
	}

	private static void pick(String technique, String addon) {
		// 115 is one of the addon ability slots.
		Game.join(technique).AbilityNum1 = 115;
		Game.tick(1);
		// The addon swaps its art in under the base keys.
		Game.swap(BASE_ABILITIES, addon + ":textures/screens/abiltiies.png");
		Game.swap(BASE_TECHNIQUE_ICON, addon + ":textures/screens/customtechniqueicon.png");
		Game.tick(1);
		show(technique);
	}

	private static void show(String step) {
		System.out.println(step + ":");
		for (ResourceLocation base : List.of(BASE_ABILITIES, BASE_TECHNIQUE_ICON)) {
			System.out.println("  bind " + base + " -> " + Game.bind(base) + "; under the key: " + Game.under(base));
		}
	}
}
