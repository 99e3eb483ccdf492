package com.evtenor.cursedfateiconfix;

import net.minecraftforge.fml.common.Mod;

@Mod(CursedFateIconFix.MODID)
public final class CursedFateIconFix {
	public static final String MODID = "cursed_fate_icon_fix";
}
