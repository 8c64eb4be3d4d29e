/*
 * Stores a start time, and on stop the milliseconds since then; getElapsed gives 0 until stop has
 * run, and each stop measures from the latest start.
 */
package libs.faustoiocchi.util;

/**
 * Measures the milliseconds between start and stop.
 */
public class Stopwatch {

    private long started;
    private long elapsed;

    public void start() {
        started = System.currentTimeMillis();
    }

    public void stop() {
        elapsed = System.currentTimeMillis() - started;
    }

    public long getElapsed() {
        return elapsed;
    }
}
