package com.gui.tysla.ads;

/**
 * Where a banner sits on the screen.
 */
public enum BannerGravity {
    DOWN
}
