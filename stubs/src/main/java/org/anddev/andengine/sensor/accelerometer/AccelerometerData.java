// Stand-in for AndEngine's AccelerometerData.
package org.anddev.andengine.sensor.accelerometer;

/**
 * No readings here; AndEngine's carries x, y and z.
 */
public class AccelerometerData {
}
