package com.galrotro.chookr.bean;

/**
 * An image path and the position it belongs to (0 = cover, else the step).
 */
public class ImageEntity {

    private String imagePath;
    private int position;

    /**
     * Both values are fixed here, and the class offers no setters.
     */
    public ImageEntity(String imagePath, int position) {
        this.imagePath = imagePath;
        this.position = position;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getPosition() {
        return position;
    }
}
