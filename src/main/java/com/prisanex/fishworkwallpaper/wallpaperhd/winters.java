/*
 * Turns one comma-separated config string into six long values plus an id and a type. Spaces are
 * removed from each field. The first six fields must parse as long, or every value is reset to
 * zero or an empty string. Fields after the eighth are ignored.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

public class winters {
	
	long dailyShowLimit;
	long dailyClickLimit;
	long maxLimit;
	long countdownMs;
	long afterNosTimes;
	long startingCount;
	String adId;
	String adType;
		
	public winters(String string) {
		// split drops trailing empty pieces, so "1,2,3,4,5,6,a," yields seven fields and takes the
		// reset branch.
		String[] fields = string.split(",");
		if (fields.length > 7){
		// Fields 0 to 5 must parse as long, or everything is reset.
		if (!isNumeric(fields[0].replace(" ", "")) || !isNumeric(fields[1].replace(" ", "")) || !isNumeric(fields[2].replace(" ", "")) || !isNumeric(fields[3].replace(" ", ""))|| !isNumeric(fields[4].replace(" ", "")) || !isNumeric(fields[5].replace(" ", ""))  ){
			dailyShowLimit = 0;
			dailyClickLimit = 0;
			maxLimit = 0;
			countdownMs = 0;
			afterNosTimes = 0;
			startingCount = 0;
			adId = "";
			adType = "";
		}else {
		dailyShowLimit = Long.parseLong(fields[0].replace(" ", ""));
		dailyClickLimit = Long.parseLong(fields[1].replace(" ", ""));	
		maxLimit = Long.parseLong(fields[2].replace(" ", ""));		
		countdownMs = Long.parseLong(fields[3].replace(" ", ""));
		afterNosTimes = Long.parseLong(fields[4].replace(" ", ""));
		// Values below 1 are raised to 1, so "0" or "-3" becomes 1. Only the reset branches leave
		// this at 0.
		afterNosTimes = afterNosTimes < 1 ? 1 : afterNosTimes;
		startingCount = Long.parseLong(fields[5].replace(" ", ""));
		// Stored in lower case, so " AbC " becomes "abc".
		adId = fields[6].replace(" ", "").toLowerCase();
		adType = fields[7].replace(" ", "");}
		}
		else {
		dailyShowLimit = 0;
		dailyClickLimit = 0;
		maxLimit = 0;
		countdownMs = 0;
		afterNosTimes = 0;
		startingCount = 0;
		adId = "";
		adType = "";}
	}
	
	/**
	 * Returns true only when the whole string parses as a long, for example "12". Strings such as
	 * "", "1.5" or numbers beyond the long range return false.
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
