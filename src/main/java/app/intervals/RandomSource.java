/*
 * Holds one process-wide java.util.Random, created when the class loads.
 */
package app.intervals;

import java.util.Random;

public abstract class RandomSource {
    public static final Random random = new Random();
}
