/*
 * Keeps one instance for the whole process. Once registered, it listens to the step counter sensor
 * at the normal rate and passes the first value of each reading to every observer added so far. On
 * a device without the sensor, observers are never notified.
 */
package com.dalmelor.xysport.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dalmelor.xysport.base.App;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the device's step counter and hands each total since boot, a Float, to its observers.
 */
public class StepCounterManager extends Observable implements SensorEventListener {
    private static StepCounterManager instance;

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized StepCounterManager getInstance() {
        if (instance == null) {
            instance = new StepCounterManager();
        }
        return instance;
    }

    public void addStepCounterObserver(Observer observer) {
        addObserver(observer);
    }

    public void register() {
        SensorManager sensorManager = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // setChanged is needed before every reading, because notifyObservers does nothing while
        // the changed flag is clear.
        setChanged();
        notifyObservers(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
