package com.prisanex.fishworkwallpaper.wallpaperhd;

/**
 * Holds one ad value and a delay; both fields are public and mutable.
 */
public class AdSlot {
	public fill ad;
	public long delay;
}
