package com.example.startermod.villager.emotion;

import com.example.startermod.villager.math.ResponseCurve;

import net.minecraft.class_2487;

/**
 * Tracks current emotion intensities, baseline mood, and decay.
 * Each emotion has an intensity (0-1) and a decay rate.
 * Mood is a slow-moving average of the intensities.
 */
public class EmotionState {
    private static final Emotion[] VALUES = Emotion.values();
    private final float[] intensities = new float[VALUES.length];
    private final float[] mood = new float[VALUES.length]; // slow-moving baseline
    private static final float MOOD_INERTIA = 0.995f; // mood changes very slowly
    private static final float MOOD_INFLUENCE = 0.005f; // how much each tick shifts mood

    /**
     * Trigger an emotion with given intensity (adds to current, capped at 1).
     * The emotion's opposite is reduced by a quarter of the intensity.
     */
    public void trigger(Emotion emotion, float intensity) {
        float current = intensities[emotion.ordinal()];
        float newVal = Math.min(1.0f, current + intensity);
        intensities[emotion.ordinal()] = newVal;

        Emotion opposite = emotion.getOpposite();
        float oppCurrent = intensities[opposite.ordinal()];
        // The opposite drops by a quarter of the requested intensity even when the target was
        // already near the cap. For example, joy 0.9 triggered by 0.4 becomes 1.0 while its
        // opposite loses 0.1.
        intensities[opposite.ordinal()] = Math.max(0f, oppCurrent - intensity * 0.25f);
    }

    /**
     * Move toward {@code ceiling} on {@code emotion} by {@code fraction} of the
     * remaining gap, and by nothing once the villager is already there or above.
     */
    public void approachFromContagion(Emotion emotion, float ceiling, float fraction) {
        float current = intensities[emotion.ordinal()];
        if (current >= ceiling) {
            return;
        }
        // The fraction is clamped and the result is capped at the ceiling, so contagion never
        // overshoots. Unlike trigger, the opposite emotion is left untouched.
        float f = Math.max(0f, Math.min(1f, fraction));
        float next = current + (ceiling - current) * f;
        intensities[emotion.ordinal()] = Math.min(ceiling, next);
    }

    /**
     * Re-assert an emotion whose cause is still present: moves halfway toward
     * {@code amount} (clamped to 0-1) instead of adding on top, and leaves a level
     * already at or above it unchanged. The opposite is reduced by a quarter of
     * the rise.
     */
    public void triggerRecurring(Emotion emotion, float amount) {
        float ceiling = Math.max(0f, Math.min(1f, amount));
        int i = emotion.ordinal();
        float current = intensities[i];
        if (current >= ceiling) {
            return;
        }
        // The level moves halfway toward the amount. For example, 0.2 toward 0.6 becomes 0.4, then
        // 0.5, then 0.55, approaching 0.6 without passing it.
        float rise = (ceiling - current) * 0.5f;
        intensities[i] = current + rise;

        int opp = emotion.getOpposite().ordinal();
        // The opposite drops by a quarter of the actual rise, not of the amount asked for.
        intensities[opp] = Math.max(0f, intensities[opp] - rise * 0.25f);
    }

    /**
     * Apply one tick of decay to all emotions, and update mood baseline.
     */
    public void decay() {
        decay(1.0f);
    }

    /**
     * Apply one tick of decay to all emotions and update the mood baseline, with
     * joy's contribution to mood scaled by a 0-1 wellbeing factor. The other
     * emotions feed mood unscaled.
     */
    public void decay(float wellbeing01) {
        float w = Math.max(0f, Math.min(1f, wellbeing01));
        for (Emotion e : VALUES) {
            int i = e.ordinal();
            // Decay intensity
            float current = intensities[i];
            if (current > 0f) {
                // Decay is linear, by a fixed rate per tick, and floors at 0.
                float decayed = current - e.getDecayRate();
                intensities[i] = Math.max(0f, decayed);
            }

            // Update mood (slow drift toward current intensities)
            float currentMood = mood[i];
            float influence = intensities[i] * MOOD_INFLUENCE;
            if (e == Emotion.JOY) {
                influence *= w;
            }
            // At steady state mood equals intensity, since 0.005 / (1 - 0.995) = 1. So a constant
            // 0.4 drifts mood toward 0.4, or toward 0.2 for joy at wellbeing 0.5.
            float newMood = currentMood * MOOD_INERTIA + influence;
            mood[i] = Math.min(1f, newMood);
        }
    }

    public float getIntensity(Emotion emotion) {
        return intensities[emotion.ordinal()];
    }

    public float getMood(Emotion emotion) {
        return mood[emotion.ordinal()];
    }

    public Emotion getDominantEmotion() {
        Emotion dominant = Emotion.JOY;
        float highest = 0f;
        for (Emotion e : VALUES) {
            float v = intensities[e.ordinal()];
            if (v > highest) {
                highest = v;
                dominant = e;
            }
        }
        // Joy is only the initial value. Below 0.05 the result is null, and ties keep the earlier
        // enum constant.
        return highest > 0.05f ? dominant : null;
    }

    public Emotion getDominantMood() {
        Emotion dominant = Emotion.JOY;
        float highest = 0f;
        for (Emotion e : VALUES) {
            float v = mood[e.ordinal()];
            if (v > highest) {
                highest = v;
                dominant = e;
            }
        }
        // The threshold here is 0.02, lower than the 0.05 used for intensities because mood moves
        // slowly.
        return highest > 0.02f ? dominant : null;
    }

    /**
     * Valence of mood: positive minus negative emotions.
     * Returns -1 to +1.
     */
    public float getValence() {
        float positive = intensities[Emotion.JOY.ordinal()] + intensities[Emotion.TRUST.ordinal()];
        float negative = intensities[Emotion.SADNESS.ordinal()] + intensities[Emotion.FEAR.ordinal()] +
                intensities[Emotion.ANGER.ordinal()] + intensities[Emotion.DISGUST.ordinal()];
        // The divisor is at least 1, so small totals are not scaled up. For example, joy 0.2 alone
        // gives 0.2, not 1.
        return (positive - negative) / Math.max(1f, positive + negative);
    }

    /**
     * Arousal level: high intensity emotions vs low.
     * Returns -1 to +1.
     */
    public float getArousal() {
        float high = intensities[Emotion.FEAR.ordinal()] + intensities[Emotion.ANGER.ordinal()] +
                intensities[Emotion.SURPRISE.ordinal()] + intensities[Emotion.JOY.ordinal()];
        float low = intensities[Emotion.SADNESS.ordinal()] + intensities[Emotion.TRUST.ordinal()];
        return (high - low) / Math.max(1f, high + low);
    }

    /** Maximum fraction of a masked emotion that full composure hides;
     *  used by {@link #expressedIntensity(Emotion, float, float)}. */
    public static final float MASK_DEPTH = 0.85f;

    /**
     * How strongly an emotion is shown outwardly, as opposed to the level it is
     * felt at. Only fear and sadness are masked: composure (clamped to 0-1) lowers
     * their shown level by up to {@link #MASK_DEPTH}. Every other emotion shows its
     * felt level unchanged.
     */
    public static float expressedIntensity(Emotion e, float felt, float composure) {
        if (e != Emotion.FEAR && e != Emotion.SADNESS) {
            return felt;
        }
        float c = Math.max(0f, Math.min(1f, composure));
        // Full composure leaves 15% of the felt level. For example, felt 0.8 with composure 0.5
        // gives 0.8 * 0.575 = 0.46.
        return felt * (1f - c * MASK_DEPTH);
    }

    public float getOverallIntensity() {
        float total = 0f;
        for (float v : intensities) total += v;
        return total / VALUES.length;
    }

    /**
     * Is the villager in a calm state?
     */
    public boolean isCalm() {
        return getOverallIntensity() < 0.1f;
    }

    /**
     * Is the villager distressed?
     */
    public boolean isDistressed() {
        return intensities[Emotion.FEAR.ordinal()] > 0.5f ||
               intensities[Emotion.SADNESS.ordinal()] > 0.6f ||
               intensities[Emotion.ANGER.ordinal()] > 0.6f;
    }

    /**
     * Get compound emotion from two dominant emotions.
     */
    public Emotion.CompoundEmotion getCompoundEmotion() {
        // Find top two emotions in one pass
        Emotion first = null;
        Emotion second = null;
        float firstVal = 0f;
        float secondVal = 0f;
        for (Emotion e : VALUES) {
            float v = intensities[e.ordinal()];
            if (v > firstVal) {
                // The old first place moves down to second before the new leader replaces it, so
                // the top two stay ordered.
                second = first;
                secondVal = firstVal;
                first = e;
                firstVal = v;
            } else if (v > secondVal) {
                second = e;
                secondVal = v;
            }
        }

        // A compound emotion needs a first emotion above 0.3 and a second above 0.2. Otherwise the
        // result is null.
        if (first != null && second != null && firstVal > 0.3f && secondVal > 0.2f) {
            return first.blendWith(second);
        }
        return null;
    }

    /**
     * Save state to NBT.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        class_2487 intensityNbt = new class_2487();
        class_2487 moodNbt = new class_2487();

        for (Emotion e : VALUES) {
            // Values are keyed by enum name, so renaming a constant loses its saved value on load.
            intensityNbt.method_10548(e.name(), intensities[e.ordinal()]);
            moodNbt.method_10548(e.name(), mood[e.ordinal()]);
        }

        nbt.method_10566("intensities", intensityNbt);
        nbt.method_10566("mood", moodNbt);
        return nbt;
    }

    /**
     * Load state from NBT.
     */
    public static EmotionState fromNbt(class_2487 nbt) {
        EmotionState state = new EmotionState();
        state.loadFromNbt(nbt);
        return state;
    }

    /**
     * Load the intensity and mood values from NBT into this (existing) instance,
     * clamping each to 0-1.
     */
    public void loadFromNbt(class_2487 nbt) {
        class_2487 intensityNbt = nbt.method_10562("intensities");
        class_2487 moodNbt = nbt.method_10562("mood");

        for (Emotion e : VALUES) {
            // A missing key leaves the current value unchanged, which is 0 for an instance made by
            // fromNbt.
            if (intensityNbt.method_10545(e.name())) {
                intensities[e.ordinal()] = ResponseCurve.clamp01(
                        intensityNbt.method_10583(e.name()));
            }
            if (moodNbt.method_10545(e.name())) {
                mood[e.ordinal()] = ResponseCurve.clamp01(
                        moodNbt.method_10583(e.name()));
            }
        }
    }
}
