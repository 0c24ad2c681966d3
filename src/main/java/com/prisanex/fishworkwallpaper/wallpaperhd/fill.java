package com.prisanex.fishworkwallpaper.wallpaperhd;

// Filled by Gson from JSON; the field names are the JSON keys.
public class fill {
    public long allied;
    public long corrupt;
    public long cruiser;
    public String econo;
    public long ignorant;
    public String impact11;
    public String impact12;
    public String impact21;
    public String impact22;
    public String impact31;
    public String impact32;
    /**
     * The String fields are null when their key is missing from the JSON, and the long fields are
     * 0. Callers replace a null impact field with an empty string.
     */
    public String impact41;
    public String impact42;
    public long overstock;
    public String refugees;
    public String stylesheet;
    public String yatin;
}
