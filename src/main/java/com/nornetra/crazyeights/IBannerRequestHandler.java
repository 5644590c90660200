/*
 * A single callback that switches the display of a banner on or off.
 */
package com.nornetra.crazyeights;

public interface IBannerRequestHandler {

    public void showBanner (boolean show);

}
