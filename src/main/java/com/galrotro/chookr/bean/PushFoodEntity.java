package com.galrotro.chookr.bean;

/**
 * An ingredient line (name, weight) of a recipe being created.
 */
public class PushFoodEntity {

    private String name;
    /**
     * weight is a string and is never parsed as a number here.
     */
    private String weight;

    public PushFoodEntity(String name, String weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }
}
