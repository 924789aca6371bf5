package com.gui.tysla;

import android.graphics.Bitmap;

import java.util.List;

/**
 * One guide of Constant.guides: a card on the grid that either opens its link or pages through its
 * steps. BitmapTask fills in the image from imageURL.
 */
public class Guide {

    private String title;
    private String button;
    private String imageURL;
    private String link;
    private List<Step> steps;
    private Bitmap image;

    public Guide(String title, String button, String imageURL, String link, List<Step> steps) {
        this.title = title;
        this.button = button;
        this.imageURL = imageURL;
        this.link = link;
        this.steps = steps;
    }

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLink() {
        return link;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
