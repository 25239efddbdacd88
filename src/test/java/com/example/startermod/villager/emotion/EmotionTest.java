/*
 * Tests two rules of Emotion: opposites come in fixed pairs, and blending two emotions gives a
 * compound for every pair except an emotion with itself or with its opposite, where it gives null.
 */
package com.example.startermod.villager.emotion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EmotionTest {
    @Test
    void oppositesSitAcrossTheWheel() {
        assertEquals(Emotion.SADNESS, Emotion.JOY.getOpposite());
        assertEquals(Emotion.DISGUST, Emotion.TRUST.getOpposite());
        assertEquals(Emotion.ANGER, Emotion.FEAR.getOpposite());
        assertEquals(Emotion.ANTICIPATION, Emotion.SURPRISE.getOpposite());
        // Each value must be its opposite's opposite, so opposites pair off and no value points to
        // a third one.
        for (Emotion e : Emotion.values()) assertEquals(e, e.getOpposite().getOpposite());
    }

    @Test
    void blendsEveryPairButTheSameAndOpposites() {
        assertEquals(Emotion.CompoundEmotion.LOVE, Emotion.TRUST.blendWith(Emotion.JOY));
        assertEquals(Emotion.CompoundEmotion.GUILT, Emotion.JOY.blendWith(Emotion.FEAR));
        assertEquals(Emotion.CompoundEmotion.DELIGHT, Emotion.SURPRISE.blendWith(Emotion.JOY));
        assertNull(Emotion.JOY.blendWith(Emotion.SADNESS));
        assertNull(Emotion.JOY.blendWith(Emotion.JOY));
        Set<Emotion.CompoundEmotion> dyads = new HashSet<>();
        for (Emotion a : Emotion.values())
            for (Emotion b : Emotion.values())
                if (a != b && a.getOpposite() != b) dyads.add(a.blendWith(b));
        // This counts distinct results, not pairs: if values() holds only the eight emotions named
        // above, 8 × 6 = 48 ordered pairs must yield just 24 dyads, so results repeat, as when
        // both orders of a pair blend alike.
        assertEquals(24, dyads.size());
        // A null result would also sit in the set and count toward the 24, so it is ruled out here
        // as a separate check.
        assertFalse(dyads.contains(null));
    }
}
