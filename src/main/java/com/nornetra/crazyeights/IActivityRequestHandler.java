/*
 * A single callback that switches the display of ads on or off.
 */
package com.nornetra.crazyeights;

public interface IActivityRequestHandler {

    public void showAds(boolean show);

}
