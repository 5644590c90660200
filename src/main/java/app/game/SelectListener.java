/*
 * Single-method callback that receives one boolean value through onSelect.
 */
package app.game;

public interface SelectListener {
    void onSelect(boolean value);
}
