/*
 * Samples the motion sensors for about half a second on a dedicated handler thread and turns the
 * readings into a CheckResult. Absent or silent sensors, near-zero acceleration and a zero value
 * read from a system setting each add a numeric code to the check list, and the result passes only
 * when that list stays empty. Variance figures, the zero-reading ratio and any optional readings
 * are packed into a JSON string returned with the codes.
 */
package app.ads3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import app.tasks.ActionRunnable;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class MotionSensorCollector implements NamedDescriptor {
    public final Context context;

    public MotionSensorCollector(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public CheckResult getDescriptor() {
        // Codes collected here decide the outcome: an empty list at the end means the check
        // passes.
        ArrayList checks = new ArrayList();
        SensorManager sensorManager = (SensorManager) context.getSystemService(StringFog.decrypt("", ""));
        // With no sensor service the method stops at once, with no signal string and a failed
        // result.
        if (sensorManager == null) {
            checks.add(Integer.valueOf(60));
            return new CheckResult(null, checks, false, StringFog.decrypt("", ""));
        }
        // Android sensor types: 1 accelerometer, 4 gyroscope, 6 pressure, 2 magnetic field;
        // getDefaultSensor returns null for any the device lacks.
        Sensor accelerometer = sensorManager.getDefaultSensor(1);
        Sensor gyro = sensorManager.getDefaultSensor(4);
        Sensor barometer = sensorManager.getDefaultSensor(6);
        Sensor magnetometer = sensorManager.getDefaultSensor(2);
        if (gyro == null) {
            checks.add(Integer.valueOf(61));
        }
        if (barometer == null) {
            checks.add(Integer.valueOf(62));
        }

        // Copy-on-write lists let the listener append on the sensor thread while this thread later
        // reads them.
        CopyOnWriteArrayList<float[]> accelSamples = new CopyOnWriteArrayList();
        CopyOnWriteArrayList<float[]> gyroSamples = new CopyOnWriteArrayList();
        // One-element arrays act as mutable holders the listener fills; NaN means no reading
        // arrived.
        float[] gyroX = new float[]{Float.NaN};
        float[] proxState = new float[]{Float.NaN};
        CountDownLatch latch = new CountDownLatch(1);
        HandlerThread sensorThread = new HandlerThread(StringFog.decrypt("", ""));
        sensorThread.start();
        Handler handler = new Handler(sensorThread.getLooper());
        SensorSampleListener listener = new SensorSampleListener(accelSamples, gyroSamples, gyroX, proxState);

        try {
            if (accelerometer != null) {
                // Rate 0 is the fastest sampling delay, and the handler makes callbacks run on the
                // sensor thread, not the caller's.
                sensorManager.registerListener(listener, accelerometer, 0, handler);
            }
            if (gyro != null) {
                sensorManager.registerListener(listener, gyro, 0, handler);
            }
            if (barometer != null) {
                sensorManager.registerListener(listener, barometer, 0, handler);
            }
            if (magnetometer != null) {
                sensorManager.registerListener(listener, magnetometer, 0, handler);
            }
            handler.postDelayed(new ActionRunnable(latch, 3), 500L);
            // The wait is capped at 600 ms, so the method returns even if the runnable posted for
            // 500 ms never releases the latch.
            latch.await(600L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption; the samples
            // gathered so far are still used.
            Thread.currentThread().interrupt();
        } finally {
            // Runs on every path, so listeners are removed and the sensor thread is stopped even
            // after an interrupt.
            sensorManager.unregisterListener(listener);
            sensorThread.quitSafely();
        }

        double accelVariance = computeVariance(accelSamples);
        float zeroAccelRatio;
        int zeroCount;
        if (accelSamples.isEmpty()) {
            zeroAccelRatio = 0.0F;
        } else {
            zeroCount = 0;
            for (float[] sample : accelSamples) {
                // A sample counts as zero when its absolute x, y and z sum below 0.05, e.g. (0.01,
                // 0.02, 0.01) sums to 0.04.
                if (Math.abs(sample[0]) + Math.abs(sample[1]) + Math.abs(sample[2]) < 0.05F) {
                    ++zeroCount;
                }
            }
            zeroAccelRatio = (float) zeroCount / (float) accelSamples.size();
        }

        // A present accelerometer that delivered nothing gets the same code as a missing sensor
        // service.
        if (accelSamples.isEmpty() && accelerometer != null) {
            checks.add(Integer.valueOf(60));
        }

        // The ratio must exceed 0.9: 9 zero samples of 10 give exactly 0.9 and add no code, 10 of
        // 10 do.
        if (zeroAccelRatio > 0.9F) {
            checks.add(Integer.valueOf(63));
        }

        double gyroVariance = computeVariance(gyroSamples);
        Float brightness = null;
        try {
            // zeroCount is reused to hold the setting value; the default -1 marks it as absent,
            // leaving brightness null.
            zeroCount = Settings.System.getInt(context.getContentResolver(), StringFog.decrypt("", ""), -1);
            if (zeroCount >= 0) {
                // Scales by 255, so 255 becomes 1.0 and 0 becomes 0.0, which adds a code below.
                brightness = Float.valueOf((float) zeroCount / 255.0F);
            }
        } catch (Exception ignored) {
            brightness = null;
        }

        if (brightness != null && brightness.floatValue() == 0.0F) {
            checks.add(Integer.valueOf(64));
        }

        boolean hasBarometer = barometer != null;
        Float proxStateValue = Float.isNaN(proxState[0]) ? null : Float.valueOf(proxState[0]);

        String signals;
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringFog.decrypt("", ""), accelVariance);
            payload.put(StringFog.decrypt("", ""), gyroVariance);
            payload.put(StringFog.decrypt("", ""), (double) zeroAccelRatio);
            if (brightness != null) {
                payload.put(StringFog.decrypt("", ""), (double) brightness.floatValue());
            }

            payload.put(StringFog.decrypt("", ""), hasBarometer);
            if (proxStateValue != null) {
                payload.put(StringFog.decrypt("", ""), (double) proxStateValue.floatValue());
            }

            signals = payload.toString();
        } catch (Exception e) {
            // If building the JSON fails, a fixed fallback string is returned in place of the
            // signals.
            signals = StringFog.decrypt("", "");
        }

        return new CheckResult(signals, checks, checks.isEmpty(), null);
    }

    /**
     * Population variance of each of the three axes, averaged; fewer than two samples give 0.
     * Samples (0,0,0) and (2,0,0): x has mean 1 and variance 1, y and z give 0, so the result is
     * 1/3.
     */
    public static double computeVariance(CopyOnWriteArrayList<float[]> samples) {
        if (samples.size() < 2) {
            return 0.0;
        } else {
            double total = 0.0;

            for (int axis = 0; axis <= 2; ++axis) {
                double sum = 0.0;

                float[] sample;
                for (Iterator iterator = samples.iterator(); iterator.hasNext(); sum += (double) sample[axis]) {
                    sample = (float[]) iterator.next();
                }

                double mean = sum / (double) samples.size();
                sum = 0.0;

                double delta;
                for (Iterator deltaIterator = samples.iterator(); deltaIterator.hasNext(); sum += delta * delta) {
                    sample = (float[]) deltaIterator.next();
                    delta = (double) sample[axis] - mean;
                }

                total += sum / (double) samples.size();
            }

            return total / 3.0;
        }
    }
}
