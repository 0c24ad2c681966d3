package com.prisanex.fishworkwallpaper.wallpaperhd;

/**
 * The remote config node: the fill config and its version, as stored in the realtime database.
 */
public class santiago {
	public fill sexe;
	public long serious;
}
