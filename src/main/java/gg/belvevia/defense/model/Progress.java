/*
 * Reports a value against a maximum, and derives what remains and a fraction clamped to [0, 1]
 * when the maximum is positive.
 */
package gg.belvevia.defense.model;

public interface Progress {
    int value();

    int maximum();

    default int remaining() {
        return maximum() - value();
    }

    default double toDouble() {
        return Math.min(maximum(), Math.max(0, value())) / (double)(maximum());
    }
}
