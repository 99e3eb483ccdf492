package com.evtenor.cursedfateiconfix.client;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the two Cursed Fate screen textures, the ability atlas and the technique icon, in step
 * with the local player's technique. Each client tick, clientTick reads the technique and
 * addon-slot state. It opens a 100-tick learning window when the technique changes or addon slots
 * first appear. captureAndRestoreTarget then checks what is registered under each base location,
 * may record a foreign SimpleTexture's location as the technique's learned atlas, and reloads the
 * base art in its place. redirect maps a requested base location to the technique's single
 * existing default or its learned atlas.
 */
public final class IconAtlasState {
	public static final ResourceLocation BASE_ABILITIES = new ResourceLocation("cursedfate",
			"textures/screens/abilities.png");
	public static final ResourceLocation BASE_TECHNIQUE_ICON = new ResourceLocation("cursedfate",
			"textures/screens/customtechicon.png");

	/**
	 * Example: a technique change at tick 500 sets learnUntilTick to 600, and learning is allowed
	 * through tick 600 inclusive.
	 */
	private static final int LEARN_WINDOW_TICKS = 100;

	/**
	 * A technique can hold several candidate atlases, because register appends; onlyExisting
	 * resolves them to a single one.
	 */
	private static final Map<String, List<ResourceLocation>> DEFAULT_ABILITIES = new HashMap<>();
	private static final Map<String, List<ResourceLocation>> DEFAULT_TECHNIQUE_ICONS = new HashMap<>();

	/**
	 * Filled only by learn, for techniques with no existing default. An entry is removed when its
	 * technique becomes current again, and all entries are cleared when the player or level is
	 * gone.
	 */
	private static final Map<String, ResourceLocation> learnedAbilities = new HashMap<>();
	private static final Map<String, ResourceLocation> learnedTechniqueIcons = new HashMap<>();

	/**
	 * Both reflective fields are cached after the first successful lookup.
	 */
	private static Field textureMapField;
	private static Field simpleTextureLocationField;
	private static String currentTechnique = "";
	/**
	 * Counts clientTick calls and is the clock that learnUntilTick is compared against.
	 */
	private static int ticks;
	private static int learnUntilTick;
	/**
	 * Holds the addon-slot state seen on the last tick; shouldAllowUnmappedAddonSwap reads it from
	 * outside the tick path.
	 */
	private static boolean lastHadAddonSlots;

	static {
		// Techniques that draw from the base Cursed Fate atlases.
		registerBase("Blood Manipulation");
		registerBase("Calamitous Shrine");
		registerBase("Cursed Partners");
		registerBase("Disaster Flames");
		registerBase("Heavenly Restriction");
		registerBase("LimitLess");
		registerBase("None");
		registerBase("PrivatePureLoveTrain");
		registerBase("Puppet Manipulation");
		registerBase("Shrine");
		registerBase("Soul Shrine");
		registerBase("Star Rage");
		registerBase("Vessel");
		registerBase("WoggieBoggie");

		// Addon techniques and the atlases their mods ship; a technique may map to several.
		register("Bookworm", "bookworm_cursed_fate_addon:textures/screens/abiltiies.png",
				"bookworm_cursed_fate_addon:textures/screens/customtechniqueicon.png");
		register("GWarstaff", "gwarstaff:textures/screens/abiltiies.png",
				"gwarstaff:textures/screens/customtechniqueicon.png");
		register("TechniqueExtinguishment", "cursedfate_roslon_angel:textures/screens/abiltiies.png",
				"cursedfate_roslon_angel:textures/screens/customtechniqueicon.png");
		register("AntigravitySystem", "cursedfate_roslon_antigravity:textures/screens/abiltiies.png",
				"cursedfate_roslon_antigravity:textures/screens/customtechniqueicon.png");
		register("Mythical Amber Beast", "kashimo:textures/screens/abiltiies.png",
				"kashimo:textures/screens/customtechniqueicon.png");
		register("BlackBirdManipulation", "cursedfate_roslon_meimei:textures/screens/abiltiies.png",
				"cursedfate_roslon_meimei:textures/screens/customtechniqueicon.png");
		register("Phoenix", "cursedfate_roslon_phoenix:textures/screens/abiltiies.png",
				"cursedfate_roslon_phoenix:textures/screens/customtechniqueicon.png");
		register("BombDevil", "cursedfate_roslon_reze:textures/screens/abiltiies.png",
				"cursedfate_roslon_reze:textures/screens/customtechniqueicon.png");
		register("WitherRose", "cursed_fate_roslon_wither_rose:textures/screens/abiltiies.png",
				"cursed_fate_roslon_wither_rose:textures/screens/customtechniqueicon.png");
		register("CursedSpeech", "cursed_fate_and_speech:textures/screens/abiltiies.png",
				"cursed_fate_and_speech:textures/screens/customtechniqueicon.png");
		register("Cursed_Papilion", "cursed_fate_cursed_papilion:textures/screens/abiltiies.png",
				"cursed_fate_cursed_papilion:textures/screens/customtechniqueicon.png");
		register("DisasterPlants", "cursed_fate_disaster_plants:textures/screens/abiltiies.png",
				"cursed_fate_disaster_plants:textures/screens/customtechniqueicon.png");
		register("HarmonyAndChaos", "cursed_fate_harmony_and_chaos:textures/screens/abiltiies.png",
				"cursed_fate_harmony_and_chaos:textures/screens/customtechniqueicon.png");
		register("LoudCloud", "cursed_fate_loud_cloud:textures/screens/abiltiies.png",
				"cursed_fate_loud_cloud:textures/screens/customtechniqueicon.png");
		register("MaliceAndLight", "cursed_fate_malice_and_light:textures/screens/abiltiies.png",
				"cursed_fate_malice_and_light:textures/screens/customtechniqueicon.png");
		register("DeadlySentencing", "deadly_sentencing_addon:textures/screens/abiltiies.png",
				"deadly_sentencing_addon:textures/screens/customtechniqueicon.png");
		// DeadlySentencing is registered twice. If both mods' atlases exist, onlyExisting yields
		// no single default, learning is skipped because the count is 2, and the base atlas stays.
		register("DeadlySentencing", "frostyy_deadly_sentencing:textures/screens/abiltiies.png",
				"frostyy_deadly_sentencing:textures/screens/customtechniqueicon.png");
		register("ProjectionSorcery", "hayro_baba_pro:textures/screens/abiltiies.png",
				"hayro_baba_pro:textures/screens/customtechniqueicon.png");
		register("IceFormation", "jelly_ice_formation:textures/screens/abiltiies.png",
				"jelly_ice_formation:textures/screens/customtechniqueicon.png");
		register("LoveRendezvous", "love_rendezvous_cf_addon:textures/screens/abiltiies.png",
				"love_rendezvous_cf_addon:textures/screens/customtechniqueicon.png");
		// Two techniques share this namespace's atlases.
		register("modulo_yuji_ultramin", "modulo_yuji_ultramin:textures/screens/abiltiies.png",
				"modulo_yuji_ultramin:textures/screens/customtechniqueicon.png");
		register("TheStrongestOfAllTimes", "modulo_yuji_ultramin:textures/screens/abiltiies.png",
				"modulo_yuji_ultramin:textures/screens/customtechniqueicon.png");
		register("Ratio", "ratio_addon:textures/screens/abiltiies.png",
				"ratio_addon:textures/screens/customtechniqueicon.png");
		register("SoloForbiddenArea", "utahime_cursed_fate:textures/screens/abiltiies.png",
				"utahime_cursed_fate:textures/screens/customtechniqueicon.png");
	}

	private IconAtlasState() {
	}

	/**
	 * Must run once per tick; the learning window is measured in these calls.
	 */
	public static void clientTick() {
		ticks++;
		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer localPlayer = minecraft.f_91074_;
		// When either field is null, all learned state is dropped and both base textures are put
		// back, so nothing carries over into the next session.
		if (localPlayer == null || minecraft.f_91073_ == null) {
			currentTechnique = "";
			learnedAbilities.clear();
			learnedTechniqueIcons.clear();
			learnUntilTick = 0;
			lastHadAddonSlots = false;
			restoreBaseTextures(minecraft);
			return;
		}

		String technique = CursedFateVariables.technique(localPlayer);
		// The first tick with a nonblank technique differs from the initial "" and opens a window.
		// A technique that stays "" never does.
		if (!technique.equals(currentTechnique)) {
			currentTechnique = technique;
			learnedAbilities.remove(technique);
			learnedTechniqueIcons.remove(technique);
			learnUntilTick = ticks + LEARN_WINDOW_TICKS;
		}

		boolean hasAddonSlots = CursedFateVariables.hasAddonAbilitySlots(localPlayer);
		// Reacts only to the false-to-true edge. Math.max keeps a longer window that is already
		// open.
		if (hasAddonSlots && !lastHadAddonSlots) {
			learnUntilTick = Math.max(learnUntilTick, ticks + LEARN_WINDOW_TICKS);
		}
		lastHadAddonSlots = hasAddonSlots;

		// Learning requires addon slots right now, as well as an open window.
		boolean canLearn = hasAddonSlots && ticks <= learnUntilTick;
		captureAndRestore(minecraft, technique, canLearn);
	}

	/**
	 * Before returning a replacement, the base entry is restored so that no captured texture stays
	 * under the base location. While an unmapped addon swap is allowed, the registered texture is
	 * left as it is so the next tick can capture and learn it. Any other location passes through
	 * unchanged.
	 */
	public static ResourceLocation redirect(ResourceLocation original) {
		if (BASE_ABILITIES.equals(original)) {
			ResourceLocation replacement = atlasForCurrentTechnique();
			if (resourceExists(replacement)) {
				restoreBaseTexture(Minecraft.m_91087_().m_91097_(), BASE_ABILITIES);
				return replacement;
			}
			if (!shouldAllowUnmappedAddonSwap(true)) {
				// Unknown/default addons use the base atlas. Keep vanilla rendering untouched,
				// but make sure our earlier redirected bind target cannot leave stale art.
				restoreBaseTexture(Minecraft.m_91087_().m_91097_(), BASE_ABILITIES);
			}
			return original;
		}
		if (BASE_TECHNIQUE_ICON.equals(original)) {
			ResourceLocation replacement = techniqueIconForCurrentTechnique();
			if (resourceExists(replacement)) {
				restoreBaseTexture(Minecraft.m_91087_().m_91097_(), BASE_TECHNIQUE_ICON);
				return replacement;
			}
			if (!shouldAllowUnmappedAddonSwap(false)) {
				restoreBaseTexture(Minecraft.m_91087_().m_91097_(), BASE_TECHNIQUE_ICON);
			}
			return original;
		}
		return original;
	}

	/**
	 * A single existing default wins over a learned atlas. For "Shrine", the default is the base
	 * atlas itself, so redirect returns the base location after restoring it.
	 */
	private static ResourceLocation atlasForCurrentTechnique() {
		ResourceLocation known = onlyExisting(DEFAULT_ABILITIES.get(currentTechnique));
		return known != null ? known : learnedAbilities.get(currentTechnique);
	}

	private static ResourceLocation techniqueIconForCurrentTechnique() {
		ResourceLocation known = onlyExisting(DEFAULT_TECHNIQUE_ICONS.get(currentTechnique));
		return known != null ? known : learnedTechniqueIcons.get(currentTechnique);
	}

	/**
	 * True only inside the learning window, with addon slots present, a nonblank technique and no
	 * existing default. With two distinct existing defaults the count is 2, so the answer is
	 * false.
	 */
	private static boolean shouldAllowUnmappedAddonSwap(boolean abilityAtlas) {
		if (!lastHadAddonSlots || ticks > learnUntilTick || currentTechnique == null || currentTechnique.isBlank()) {
			return false;
		}

		Map<String, List<ResourceLocation>> defaults = abilityAtlas ? DEFAULT_ABILITIES : DEFAULT_TECHNIQUE_ICONS;
		List<ResourceLocation> knownAtlases = defaults.get(currentTechnique);
		return existingDefaultCount(knownAtlases) == 0;
	}

	/**
	 * Processes the ability atlas before the technique icon.
	 */
	private static void captureAndRestore(Minecraft minecraft, String technique, boolean canLearn) {
		TextureManager textureManager = minecraft.m_91097_();
		captureAndRestoreTarget(textureManager, BASE_ABILITIES, technique, canLearn, true);
		captureAndRestoreTarget(textureManager, BASE_TECHNIQUE_ICON, technique, canLearn, false);
	}

	/**
	 * Acts only when a SimpleTexture loaded from another location is registered under the target.
	 * An example is kashimo:textures/screens/abiltiies.png sitting under
	 * cursedfate:textures/screens/abilities.png. Learning happens before the base art is loaded,
	 * so a failed load still leaves the learned entry. The old texture is closed only after the
	 * new one is in the map.
	 */
	private static void captureAndRestoreTarget(TextureManager textureManager, ResourceLocation target,
			String technique, boolean canLearn, boolean abilityAtlas) {
		try {
			Map<ResourceLocation, AbstractTexture> textureMap = textureMap(textureManager);
			AbstractTexture current = textureMap.get(target);
			ResourceLocation currentLocation = simpleTextureLocation(current);
			if (currentLocation == null || target.equals(currentLocation)) {
				return;
			}

			learn(technique, currentLocation, canLearn, abilityAtlas);

			SimpleTexture base = new SimpleTexture(target);
			base.m_6704_(Minecraft.m_91087_().m_91098_());
			textureMap.put(target, base);
			current.close();
		} catch (IOException | ReflectiveOperationException | RuntimeException ignored) {
		}
	}

	/**
	 * Later captures within the window overwrite earlier ones, so the last foreign atlas seen for
	 * a technique wins.
	 */
	private static void learn(String technique, ResourceLocation candidate, boolean canLearn, boolean abilityAtlas) {
		if (!canLearn || technique == null || technique.isBlank()) {
			return;
		}

		if (abilityAtlas) {
			if (existingDefaultCount(DEFAULT_ABILITIES.get(technique)) <= 0 && isAbilityAtlasCandidate(candidate)) {
				learnedAbilities.put(technique, candidate);
			}
		} else if (existingDefaultCount(DEFAULT_TECHNIQUE_ICONS.get(technique)) <= 0
				&& isTechniqueIconCandidate(candidate)) {
			learnedTechniqueIcons.put(technique, candidate);
		}
	}

	/**
	 * The namespace is not checked; both spellings match. Example:
	 * kashimo:textures/screens/abiltiies.png lowercases to a path containing "abiltiies" and
	 * ending ".png", so it is accepted.
	 */
	private static boolean isAbilityAtlasCandidate(ResourceLocation location) {
		String path = location.m_135815_().toLowerCase(Locale.ROOT);
		return !BASE_ABILITIES.equals(location) && path.startsWith("textures/screens/") && path.endsWith(".png")
				&& (path.contains("abilities") || path.contains("abiltiies"));
	}

	/**
	 * The base icon path, customtechicon.png, would not match anyway.
	 */
	private static boolean isTechniqueIconCandidate(ResourceLocation location) {
		String path = location.m_135815_().toLowerCase(Locale.ROOT);
		return !BASE_TECHNIQUE_ICON.equals(location) && path.startsWith("textures/screens/") && path.endsWith(".png")
				&& path.contains("customtechniqueicon");
	}

	private static boolean resourceExists(ResourceLocation location) {
		if (location == null) {
			return false;
		}
		// Presence of the looked-up resource is what counts as existing.
		return Minecraft.m_91087_().m_91098_().m_213713_(location).isPresent();
	}

	private static void restoreBaseTextures(Minecraft minecraft) {
		TextureManager textureManager = minecraft.m_91097_();
		restoreBaseTexture(textureManager, BASE_ABILITIES);
		restoreBaseTexture(textureManager, BASE_TECHNIQUE_ICON);
	}

	/**
	 * Does the same swap as captureAndRestoreTarget without learning. Absent entries,
	 * non-SimpleTexture entries and entries already at the target are left alone, and failures are
	 * swallowed.
	 */
	private static void restoreBaseTexture(TextureManager textureManager, ResourceLocation target) {
		try {
			Map<ResourceLocation, AbstractTexture> textureMap = textureMap(textureManager);
			AbstractTexture current = textureMap.get(target);
			ResourceLocation currentLocation = simpleTextureLocation(current);
			if (currentLocation == null || target.equals(currentLocation)) {
				return;
			}

			SimpleTexture base = new SimpleTexture(target);
			base.m_6704_(Minecraft.m_91087_().m_91098_());
			textureMap.put(target, base);
			current.close();
		} catch (IOException | ReflectiveOperationException | RuntimeException ignored) {
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<ResourceLocation, AbstractTexture> textureMap(TextureManager textureManager)
			throws ReflectiveOperationException {
		// If no name matches, the field stays null and the lookup is retried and throws on every
		// call; callers catch this.
		if (textureMapField == null) {
			textureMapField = field(TextureManager.class, "f_118468_", "f_118464_", "byPath");
		}
		return (Map<ResourceLocation, AbstractTexture>) textureMapField.get(textureManager);
	}

	private static ResourceLocation simpleTextureLocation(AbstractTexture texture) throws ReflectiveOperationException {
		// Covers a null texture too, since instanceof is false for null.
		if (!(texture instanceof SimpleTexture)) {
			return null;
		}
		if (simpleTextureLocationField == null) {
			simpleTextureLocationField = field(SimpleTexture.class, "f_118129_", "location");
		}
		Object value = simpleTextureLocationField.get(texture);
		return value instanceof ResourceLocation location ? location : null;
	}

	/**
	 * Tries each name in the order given and makes the first declared field found accessible. If
	 * none exists, it throws NoSuchFieldException with the class name.
	 */
	private static Field field(Class<?> type, String... names) throws NoSuchFieldException {
		for (String name : names) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ignored) {
			}
		}
		throw new NoSuchFieldException(type.getName());
	}

	/**
	 * Strings are parsed as namespace:path, and repeated registration appends another entry rather
	 * than replacing one.
	 */
	private static void register(String technique, String abilityAtlas, String techniqueIcon) {
		DEFAULT_ABILITIES.computeIfAbsent(technique, ignored -> new ArrayList<>())
				.add(new ResourceLocation(abilityAtlas));
		DEFAULT_TECHNIQUE_ICONS.computeIfAbsent(technique, ignored -> new ArrayList<>())
				.add(new ResourceLocation(techniqueIcon));
	}

	private static void registerBase(String technique) {
		DEFAULT_ABILITIES.computeIfAbsent(technique, ignored -> new ArrayList<>()).add(BASE_ABILITIES);
		DEFAULT_TECHNIQUE_ICONS.computeIfAbsent(technique, ignored -> new ArrayList<>()).add(BASE_TECHNIQUE_ICON);
	}

	/**
	 * Examples: [A, B] with only A existing gives A. Both existing and different gives null.
	 * Neither existing, or a null list, gives null. Equal duplicates are tolerated.
	 */
	private static ResourceLocation onlyExisting(List<ResourceLocation> locations) {
		if (locations == null) {
			return null;
		}
		ResourceLocation found = null;
		for (ResourceLocation location : locations) {
			if (resourceExists(location)) {
				if (found != null && !found.equals(location)) {
					return null;
				}
				found = location;
			}
		}
		return found;
	}

	/**
	 * Counts distinct existing locations. A DeadlySentencing list whose two atlases both exist
	 * gives 2.
	 */
	private static int existingDefaultCount(List<ResourceLocation> locations) {
		if (locations == null) {
			return 0;
		}
		List<ResourceLocation> found = new ArrayList<>();
		for (ResourceLocation location : locations) {
			if (resourceExists(location) && !found.contains(location)) {
				found.add(location);
			}
		}
		return found.size();
	}
}
