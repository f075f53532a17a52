/*
 * Enum singleton holding barometer calibration values; volatile makes each field reassignment
 * visible across threads.
 */
package com.galrotro.chookr.blue;

import java.util.List;

public enum BarometerCalibrationCoefficients {

    INSTANCE;

    public  volatile double heightCalibration;
    public  volatile List<Integer> barometerCalibrationCoefficients;


}
