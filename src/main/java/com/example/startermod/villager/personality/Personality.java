/*
 * Holds six trait values that are set once in the constructor and read through getters, with no
 * range checks of its own. EmotionEngine takes one alongside an EmotionState. In the engine tests,
 * reactivity scales reactions, anxiety changes the fear level, and sociability scales contagion.
 */
package com.example.startermod.villager.personality;

/**
 * The traits that shape how strongly a villager reacts. Values are kept as
 * given; the emotion engine guards its own ranges.
 */
public class Personality {
    private final float emotionalReactivity;
    private final float anxietyProneness;
    private final float sociability;
    private final float curiosity;
    private final float bravery;
    private final float agreeableness;

    /**
     * All six parameters are floats, so swapped arguments still compile. Callers pass them in this
     * order, usually leaving the last three at 0.5.
     */
    public Personality(float emotionalReactivity, float anxietyProneness, float sociability,
                       float curiosity, float bravery, float agreeableness) {
        this.emotionalReactivity = emotionalReactivity;
        this.anxietyProneness = anxietyProneness;
        this.sociability = sociability;
        this.curiosity = curiosity;
        this.bravery = bravery;
        this.agreeableness = agreeableness;
    }

    public float getEmotionalReactivity() {
        return emotionalReactivity;
    }

    public float getAnxietyProneness() {
        return anxietyProneness;
    }

    public float getSociability() {
        return sociability;
    }

    public float getCuriosity() {
        return curiosity;
    }

    public float getBravery() {
        return bravery;
    }

    public float getAgreeableness() {
        return agreeableness;
    }
}
