/*
 * Holds four integer counters, all set to zero on construction.
 */
package app.game;

public class Counters {

	int splitY;
	int splitX;
	int x;
	int y;

	public Counters () {
	  x = 0;
	  y = 0;
	  splitX = 0;
	  splitY = 0;
	}

}
