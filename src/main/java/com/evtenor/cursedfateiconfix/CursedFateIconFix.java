package com.evtenor.cursedfateiconfix;

import com.evtenor.cursedfateiconfix.client.IconAtlasState;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(CursedFateIconFix.MODID)
public final class CursedFateIconFix {
	public static final String MODID = "cursed_fate_icon_fix";

	public CursedFateIconFix() {
		// The event fires at START and at END; one call a tick keeps the learning window a count of ticks.
		MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
			if (event.phase == TickEvent.Phase.END) {
				IconAtlasState.clientTick();
			}
		});
	}
}
