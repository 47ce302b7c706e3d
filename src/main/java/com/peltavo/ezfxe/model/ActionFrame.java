/*
 * Immutable value whose path and duration are set once in the constructor. Nothing here checks the
 * path or requires a positive duration.
 */
package com.peltavo.ezfxe.model;

/**
 * One frame of an action: an image in assets and how long it shows, in milliseconds.
 */
public class ActionFrame {

    private final String imagePath;
    private final long duration;

    public ActionFrame(String imagePath, long duration) {
        this.imagePath = imagePath;
        this.duration = duration;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getDuration() {
        return duration;
    }
}
