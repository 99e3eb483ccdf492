/*
 * Reads Cursed Fate player data through reflection, by class and field name. The capability is
 * looked up once and cached on success, and a lookup that throws is remembered so later calls
 * return at once. technique and hasAddonAbilitySlots both fetch the player's variables object and
 * read its public fields by name. Any lookup or access failure becomes null, and so ends as "" or
 * false.
 */
package com.evtenor.cursedfateiconfix.client;

import java.lang.reflect.Field;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public final class CursedFateVariables {
	/**
	 * Cached only after a successful lookup; it stays null while the lookup keeps failing softly.
	 */
	private static Capability<?> playerVariablesCapability;
	/**
	 * Set only when the lookup throws; once set, the capability is never looked up again.
	 */
	private static boolean capabilityLookupFailed;

	private CursedFateVariables() {
	}

	/**
	 * Gives "" when the variables are absent or the Technique field is missing or is not a String.
	 */
	public static String technique(Player player) {
		Object variables = variables(player);
		Object value = fieldValue(variables, "Technique");
		return value instanceof String string ? string : "";
	}

	/**
	 * Scans AbilityNum1..AbilityNum14 and then MenuAbilitySlotId1..MenuAbilitySlotId6, and stops
	 * at the first value in the 113–118 range.
	 */
	public static boolean hasAddonAbilitySlots(Player player) {
		Object variables = variables(player);
		if (variables == null) {
			return false;
		}
		for (int i = 1; i <= 14; i++) {
			if (isAddonId(fieldValue(variables, "AbilityNum" + i))) {
				return true;
			}
		}
		for (int i = 1; i <= 6; i++) {
			if (isAddonId(fieldValue(variables, "MenuAbilitySlotId" + i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any Number counts and is compared as a double, so 113.5 passes and 118.01 fails; non-numbers
	 * and null give false.
	 */
	private static boolean isAddonId(Object value) {
		if (value instanceof Number number) {
			double id = number.doubleValue();
			return id >= 113.0 && id <= 118.0;
		}
		return false;
	}

	private static Object variables(Player player) {
		Capability<?> capability = playerVariablesCapability();
		if (capability == null) {
			return null;
		}
		try {
			LazyOptional<?> optional = player.getCapability(capability, null);
			// An empty optional gives null, which callers treat like a missing capability.
			return optional.orElse(null);
		} catch (RuntimeException ignored) {
			return null;
		}
	}

	private static Capability<?> playerVariablesCapability() {
		if (capabilityLookupFailed) {
			return null;
		}
		if (playerVariablesCapability != null) {
			return playerVariablesCapability;
		}
		try {
			Class<?> variablesClass = Class.forName("cursedfate.network.CursedfateModVariables");
			Field field = variablesClass.getField("PLAYER_VARIABLES_CAPABILITY");
			Object value = field.get(null);
			// A null or non-Capability value returns null without setting capabilityLookupFailed,
			// so the lookup is retried on the next call.
			if (!(value instanceof Capability<?> capability)) {
				return null;
			}
			playerVariablesCapability = capability;
			return capability;
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			capabilityLookupFailed = true;
			return null;
		}
	}

	private static Object fieldValue(Object owner, String name) {
		if (owner == null) {
			return null;
		}
		try {
			// getField sees only public fields, inherited ones included.
			Field field = owner.getClass().getField(name);
			return field.get(owner);
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			return null;
		}
	}
}
