/*
 * Holds the cloud-saved totals and ad flag, and converts them to and from one comma-separated
 * string.
 */
package com.nornetra.crazyeights;

/**
 * Plain mutable holder of the data saved to the cloud, passed through ActionResolver.
 */
public class SaveVars {
	public boolean showads;
	public long totalpoints;
	public long totalgameswon;

	/**
	 * The three fields joined by commas, for example "1234567890,12,true".
	 */
	public String toGString() {
		return totalpoints + "," + totalgameswon + "," + showads;
	}

	/**
	 * Reads back a string written by toGString.
	 */
	public void fromGString(String data) {
		// Expects at least three fields: fewer throw ArrayIndexOutOfBoundsException, a non-number
		// throws NumberFormatException, and any third field other than "true", in any case, reads
		// as false.
		String[] parts = data.split(",");
		totalpoints = Long.parseLong(parts[0]);
		totalgameswon = Long.parseLong(parts[1]);
		showads = Boolean.parseBoolean(parts[2]);
	}
}
