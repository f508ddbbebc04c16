/*
 * Detects shakes by comparing each sensor reading with the last stored one. When the readings are
 * less than 100 ms apart, the change is scaled to a rate per 100 ms, and onShake fires when that
 * rate exceeds 200. Subclasses supply onShake.
 */
package com.obtatec.gamesdk.floatwindow.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class ShakeDetector implements SensorEventListener {

    private long mLastTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    // 100毫秒检测一次
    private static final long TIME_MAX_INTERVAL = 100;
    // 最低的摇晃速度，每百毫秒sqrt((x-a)^2+(y-b)^2+(z-c)^2)与该值进行比较。a,b,c表示lastX,lastY,lastZ
    private static final double MIN_SPEED = 200;

    @Override
    public void onSensorChanged(SensorEvent event) {
        long interval = Math.abs(System.currentTimeMillis() - mLastTime);
        // On the first event mLastTime is 0, so the interval is huge and only the baseline is
        // stored. A zero interval also only updates the baseline, which avoids dividing by zero in
        // getSpeed.
        if (TIME_MAX_INTERVAL < interval || 0 == interval) {
            refreshStatus(event);
            return;
        }
        // The value is truncated to an int. For example, a change of (30, 40, 0) over 20 ms gives
        // distance 50 and 50 / 20 × 100 = 250, which exceeds 200 and triggers onShake.
        int speed = (int) getSpeed(event, interval);
        if (speed > MIN_SPEED) {
            onShake();
        }
        refreshStatus(event);
    }

    private double getSpeed(SensorEvent event, long interval) {
        // The event must carry at least three values.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 时间间隔单位为毫秒
        double acceleration = Math.sqrt(Math.pow(Math.abs(x - mLastX), 2)
                + Math.pow(Math.abs(y - mLastY), 2) + Math.pow(Math.abs(z - mLastZ), 2));
        // 每百毫秒速度
        double speed = acceleration / interval * 100;
        return speed;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void refreshStatus(SensorEvent event) {
        mLastX = event.values[0];
        mLastY = event.values[1];
        mLastZ = event.values[2];
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 摇一摇时回调，建议在处理时间内和处理后冻结这个监听器，避免因重复摇晃带来的资源沦陷
     */
    public abstract void onShake();
}
