package com.example.startermod.villager.social;

/** A villager's standing with another entity. */
public class Relationship {
    // -1 (hostile) to 1 (close)
    private final float overallDisposition;

    public Relationship(float overallDisposition) {
        this.overallDisposition = overallDisposition;
    }

    public float getOverallDisposition() {
        return overallDisposition;
    }
}
