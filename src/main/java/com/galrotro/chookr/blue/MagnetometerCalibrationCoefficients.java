/*
 * Enum singleton whose one Point3D field starts built from three zeros.
 */
package com.galrotro.chookr.blue;

public enum MagnetometerCalibrationCoefficients {

    INSTANCE;

    Point3D val = new Point3D(0.0, 0.0, 0.0);


}
