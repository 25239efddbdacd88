package com.example.startermod.villager.emotion;

/**
 * The eight basic emotions in the order of Plutchik's wheel. Each emotion's
 * opposite sits four places away on the wheel.
 */
public enum Emotion {
    JOY(0.003f),
    TRUST(0.002f),
    FEAR(0.005f),
    SURPRISE(0.02f),
    SADNESS(0.002f),
    DISGUST(0.004f),
    ANGER(0.005f),
    ANTICIPATION(0.004f);

    private static final Emotion[] VALUES = values();

    // linear decay per game tick (20 ticks a second)
    private final float decayRate;

    Emotion(float decayRate) {
        this.decayRate = decayRate;
    }

    public Emotion getOpposite() {
        return VALUES[(ordinal() + 4) % VALUES.length];
    }

    public float getDecayRate() {
        return decayRate;
    }

    /**
     * The dyad of this emotion and {@code other}, in either order; null for the
     * same emotion or for opposites, which do not blend.
     */
    public CompoundEmotion blendWith(Emotion other) {
        for (CompoundEmotion c : CompoundEmotion.values()) {
            if ((c.first == this && c.second == other) || (c.first == other && c.second == this)) {
                return c;
            }
        }
        return null;
    }

    /** The 24 dyads of the wheel: adjacent, two apart and three apart. */
    public enum CompoundEmotion {
        LOVE(JOY, TRUST),
        SUBMISSION(TRUST, FEAR),
        AWE(FEAR, SURPRISE),
        DISAPPROVAL(SURPRISE, SADNESS),
        REMORSE(SADNESS, DISGUST),
        CONTEMPT(DISGUST, ANGER),
        AGGRESSIVENESS(ANGER, ANTICIPATION),
        OPTIMISM(ANTICIPATION, JOY),

        GUILT(JOY, FEAR),
        CURIOSITY(TRUST, SURPRISE),
        DESPAIR(FEAR, SADNESS),
        UNBELIEF(SURPRISE, DISGUST),
        ENVY(SADNESS, ANGER),
        CYNICISM(DISGUST, ANTICIPATION),
        PRIDE(ANGER, JOY),
        HOPE(ANTICIPATION, TRUST),

        DELIGHT(JOY, SURPRISE),
        SENTIMENTALITY(TRUST, SADNESS),
        SHAME(FEAR, DISGUST),
        OUTRAGE(SURPRISE, ANGER),
        PESSIMISM(SADNESS, ANTICIPATION),
        MORBIDNESS(DISGUST, JOY),
        DOMINANCE(ANGER, TRUST),
        ANXIETY(ANTICIPATION, FEAR);

        private final Emotion first;
        private final Emotion second;

        CompoundEmotion(Emotion first, Emotion second) {
            this.first = first;
            this.second = second;
        }
    }
}
