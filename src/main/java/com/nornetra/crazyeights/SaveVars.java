package app.game;

/**
 * Plain mutable holder of timer fields, passed through GameCallback.
 */
public class TimerState {
	public boolean active;
	public long startTime;
	public long elapsed;
}
