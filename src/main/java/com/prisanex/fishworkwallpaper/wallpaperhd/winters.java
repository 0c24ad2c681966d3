package com.prisanex.fishworkwallpaper.wallpaperhd;

public class winters {
	
	long inerval00;
	long inerval01;
	long inerval02;
	long countd03;
	long loop04;
	long start05;
	String id06;
	String format07;
		
	public winters(String string) {
		// Needs at least 8 comma-separated fields, or every field stays zero or empty.
		String[] titleHtml = string.split(",");
		if (titleHtml.length > 7){
		// Fields 0 to 5 must parse as long, or everything is reset.
		if (!isNumeric(titleHtml[0].replace(" ", "")) || !isNumeric(titleHtml[1].replace(" ", "")) || !isNumeric(titleHtml[2].replace(" ", "")) || !isNumeric(titleHtml[3].replace(" ", ""))|| !isNumeric(titleHtml[4].replace(" ", "")) || !isNumeric(titleHtml[5].replace(" ", ""))  ){
			inerval00 = 0;
			inerval01 = 0;
			inerval02 = 0;
			countd03 = 0;
			loop04 = 0;
			start05 = 0;
			id06 = "";
			format07 = "";
		}else {
		inerval00 = Long.parseLong(titleHtml[0].replace(" ", ""));
		inerval01 = Long.parseLong(titleHtml[1].replace(" ", ""));	
		inerval02 = Long.parseLong(titleHtml[2].replace(" ", ""));		
		countd03 = Long.parseLong(titleHtml[3].replace(" ", ""));
		loop04 = Long.parseLong(titleHtml[4].replace(" ", ""));
		// Loop count is at least 1, so "0" or "-3" becomes 1.
		loop04 = loop04 < 1 ? 1 : loop04;
		start05 = Long.parseLong(titleHtml[5].replace(" ", ""));
		// replace removes every space, not just the outer ones: " Ab C " becomes "abc".
		id06 = titleHtml[6].replace(" ", "").toLowerCase();
		format07 = titleHtml[7].replace(" ", "");}
		}
		else {
		inerval00 = 0;
		inerval01 = 0;
		inerval02 = 0;
		countd03 = 0;
		loop04 = 0;
		start05 = 0;
		id06 = "";
		format07 = "";}
	}
	
	/**
	 * Empty strings, decimals and values outside the long range all return false.
	 */
	public boolean isNumeric(String str) {
	    try {
	        Long.parseLong(str);
	    } catch(NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}

}
