/*
 * Single-method callback that receives the new boolean state through onToggle.
 */
package app.game;

public interface ToggleListener {
    void onToggle(boolean newState);
}
