package com.gui.tysla.ads;

import com.gui.tysla.Guide;
import com.gui.tysla.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's guides, in the order of the grid, and the address of the apps service that MainScript
 * uploads to.
 */
public class Constant {

    /**
     * A setting: the system property APP_URL, else this machine. It must end with a slash.
     */
    public static final String APP_URL = System.getProperty("APP_URL", "http://localhost:8080/");

    public static List<Guide> guides = new ArrayList<>(Arrays.asList(
            new Guide("Calm breathing", "Start", null, null, Arrays.asList(
                    new Step("Sit down", "Sit with your back straight and your shoulders loose.", null),
                    new Step("Breathe in", "Breathe in through your nose for four seconds.", null),
                    new Step("Breathe out", "Breathe out through your mouth for six seconds, then start again.", null))),
            new Guide("Box breathing", "Start", null, null, Arrays.asList(
                    new Step("In", "Breathe in for four seconds.", null),
                    new Step("Hold", "Hold your breath for four seconds.", null),
                    new Step("Out", "Breathe out for four seconds.", null),
                    new Step("Rest", "Wait four seconds with empty lungs, then start again.", null))),
            new Guide("Learn more", "Open", null, "https://www.example.com/breathing", new ArrayList<>())));
}
