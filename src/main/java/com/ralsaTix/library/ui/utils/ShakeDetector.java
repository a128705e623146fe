/*
 * Detects shakes from accelerometer events. The constructor registers this listener at game rate,
 * and onSensorChanged samples at most once every 100 ms, taking speed from the change in the
 * summed x, y and z values. Five fast samples with no gap over 500 ms, arriving more than 1000 ms
 * after the previous shake, call the ShakeListener once and reset the count.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

public class ShakeDetector implements SensorEventListener
{
	private String tag=ShakeDetector.class.getSimpleName();
	private Context context;
	private SensorManager sensorManager;
    private long lastSampleTime;
    private float lastX=-1.0f, lastY=-1.0f, lastZ=-1.0f;
    private int shakeCount = 0;
    private long lastMotionTime;
    private long lastShakeTime;
	private ShakeListener shakeListener;
    
	public ShakeDetector(Context context)
	{
		this.context=context;
		
		registerSensor();
	}

	
    public void registerSensor()
    {
        // Start the sensor listener
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Throws when the context offers no sensor service, so construction fails on such a
        // device.
        if (sensorManager == null) 
        {
            throw new UnsupportedOperationException("Sensors not supported");
        }

        boolean supported = false;
        // A thrown exception shows a toast, while a false return is handled only by the unregister
        // below.
        try 
        {
            supported = sensorManager.registerListener(
            		this,
            		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
                    SensorManager.SENSOR_DELAY_GAME
            );
        }
        catch (Exception e) 
        {
            Toast.makeText(context, "Shaking not supported", Toast.LENGTH_LONG).show();
        }

        if (!supported && sensorManager!=null) 
        { 
            sensorManager.unregisterListener(this);
        }
    }
    
	public void setShakeListener(ShakeListener listener) 
	{
		shakeListener=listener;
	}
    
    
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}


    @Override
	public void onSensorChanged(SensorEvent event) 
	{
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

		long currentTime = System.currentTimeMillis();
		// A pause of more than 500 ms since the last fast sample restarts the count.
		if ((currentTime - lastMotionTime) > 500) 
		{
			shakeCount = 0;
		}

		if ((currentTime - lastSampleTime) > 100) 
		{

			long diffTime = (currentTime - lastSampleTime);

			// The previous sums start at -1 each, so the first sample compares against -3.
			// Example: sums of 12.0 and then 20.0 taken 100 ms apart give 8/100*10000 = 800, which
			// does not pass the strict > 800 test.
			float speed = Math.abs(
								event.values[0]+
								event.values[1]+
								event.values[2]-lastX-lastY-lastZ
							) / diffTime * 10000;

			if (speed > 800) 
			{
				shakeCount++;
				// When the count reaches 5 within 1000 ms of the last shake, it keeps growing, and
				// the next fast sample after that second fires.
				if ((shakeCount >= 5) && ((currentTime - lastShakeTime) > 1000)) 
				{
					lastShakeTime = currentTime;
					shakeCount = 0;

					if (shakeListener != null)
					{
						shakeListener.onShake();
					}
				}

				lastMotionTime = currentTime;
			}

			// Only sampled events update the reference values, so the next speed spans the whole
			// gap since the last sample.
			lastSampleTime = currentTime;
			lastX = event.values[0];
			lastY = event.values[1];
			lastZ = event.values[2];

		}
		return;
	}
}
