package com.gui.tysla.ads;

/**
 * A banner request: where it sits and which banner of the screen it is.
 */
public class BannerSettings {

    public final BannerGravity gravity;
    public final int number;

    public BannerSettings(BannerGravity gravity, int number) {
        this.gravity = gravity;
        this.number = number;
    }
}
