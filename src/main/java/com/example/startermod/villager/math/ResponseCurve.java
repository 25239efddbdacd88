package com.example.startermod.villager.math;

/** Shaping functions for the villager AI's values. */
public final class ResponseCurve {
    private ResponseCurve() {
    }

    public static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
