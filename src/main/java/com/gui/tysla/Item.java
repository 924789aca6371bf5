package com.gui.tysla;

import android.graphics.Bitmap;

/**
 * One card of the grid, as FragmentAllitems builds it from a Guide.
 */
public class Item {

    private String itemTitle;
    private String buttonTitle;
    private Bitmap image;

    public Item(String itemTitle, String buttonTitle, Bitmap image) {
        this.itemTitle = itemTitle;
        this.buttonTitle = buttonTitle;
        this.image = image;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public Bitmap getImage() {
        return image;
    }
}
