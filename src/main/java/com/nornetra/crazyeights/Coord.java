/*
 * A plain mutable holder for an integer x, y pair and a splitx, splity pair, all starting at zero.
 */
package com.nornetra.crazyeights;

public class Coord {
	int x;
	int y;
	int splitx;
	int splity;
	
	public Coord() {
		x = 0;
		y = 0;
		splitx = 0;
		splity = 0;
	}
}
