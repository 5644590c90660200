package app.game;

/**
 * Four plain int counters, all starting at zero.
 */
public class Counters {

	int counterD;
	int counterC;
	int counterA;
	int counterB;

	public Counters () {
	  counterA = 0;
	  counterB = 0;
	  counterC = 0;
	  counterD = 0;
	}

}
