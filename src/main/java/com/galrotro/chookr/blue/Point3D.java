package com.galrotro.chookr.blue;

/**
 * A point or vector of three coordinates.
 */
public class Point3D {
    /**
     * Public and mutable, so a shared instance sees every change made through another reference.
     */
    public double x, y, z;

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
