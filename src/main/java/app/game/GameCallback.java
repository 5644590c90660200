/*
 * Contract for a host that receives the game's saved state, time, status, name and message, runs
 * reset, pause, start and resume commands, and reports its lifecycle flags.
 */
package app.game;

import com.nornetra.crazyeights.SaveVars;

public interface GameCallback {
	public void setState(SaveVars state);
	public void setTime(long time);
	public void setStatus(String status);
	public void setName(String name);
	public void setMessage(String message);
	public void reset();
	public void pause();
	public void start();
	public void onResume2();
	public boolean isActive();
	public boolean isPaused();
	public boolean isRunning();
	public boolean isFinished();
	public SaveVars getState();
}
