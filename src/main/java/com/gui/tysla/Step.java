package com.gui.tysla;

import android.graphics.Bitmap;

/**
 * One page of a guide, shown by FragmentContent. BitmapTask fills in the image from imageURL.
 */
public class Step {

    private String title;
    private String desc;
    private String imageURL;
    private Bitmap image;

    public Step(String title, String desc, String imageURL) {
        this.title = title;
        this.desc = desc;
        this.imageURL = imageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
