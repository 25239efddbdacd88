/*
 * Tests EmotionState on its own. trigger adds up to a cap of 1 and lowers the opposite emotion,
 * triggerRecurring closes half the gap to a target, and decay lowers intensities and builds mood
 * scaled by a clamped wellbeing. The reading methods apply thresholds and ratios to those values.
 * The last two tests save and load through class_2487: exact on a round trip, and clamped when
 * loading a hand-built tag.
 */
package com.example.startermod.villager.emotion;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2487;

class EmotionStateTest {
    private static final float EPS = 1e-6f;
    private final EmotionState state = new EmotionState();

    @Test
    void readsTheEmotionalState() {
        state.trigger(Emotion.JOY, 0.5f);
        state.trigger(Emotion.FEAR, 0.25f);
        assertEquals(Emotion.JOY, state.getDominantEmotion());
        assertNull(state.getDominantMood());
        // Valence is 0.5 - 0.25 and arousal is 0.5 + 0.25; the overall 0.09375 is that 0.75
        // divided over the eight emotions.
        assertEquals(0.25f, state.getValence(), EPS);
        assertEquals(0.75f, state.getArousal(), EPS);
        assertEquals(0.09375f, state.getOverallIntensity(), EPS);
        assertTrue(state.isCalm());
        assertFalse(state.isDistressed());
        assertEquals(Emotion.CompoundEmotion.GUILT, state.getCompoundEmotion());
        // 0.46 is 0.8 times 0.575, that is, one minus 0.85 times composure 0.5.
        assertEquals(0.46f, EmotionState.expressedIntensity(Emotion.FEAR, 0.8f, 0.5f), EPS);
        // Fear rises to 0.51, which tips the state from calm to distressed; joy is not fear's
        // opposite, so it stays at 0.5.
        state.trigger(Emotion.FEAR, 0.26f);
        assertTrue(state.isDistressed());
        assertFalse(state.isCalm());
    }

    @Test
    void triggerAddsUpToTheCapAndLowersTheOppositeByAQuarter() {
        state.trigger(Emotion.SADNESS, 0.5f);
        state.trigger(Emotion.JOY, 0.9f);
        state.trigger(Emotion.JOY, 0.4f);
        assertEquals(1f, state.getIntensity(Emotion.JOY), EPS);
        // Joy can rise only 0.1 before the cap, yet sadness loses a quarter of the full 0.4 asked,
        // so it drops 0.225 and then 0.1.
        assertEquals(0.5f - 0.225f - 0.1f, state.getIntensity(Emotion.SADNESS), EPS);
    }

    @Test
    void triggerRecurringHalvesTheGap() {
        state.trigger(Emotion.ANGER, 0.5f);
        state.trigger(Emotion.FEAR, 0.2f);
        state.triggerRecurring(Emotion.FEAR, 0.6f);
        assertEquals(0.4f, state.getIntensity(Emotion.FEAR), EPS);
        state.triggerRecurring(Emotion.FEAR, 0.6f);
        assertEquals(0.5f, state.getIntensity(Emotion.FEAR), EPS);
        // the opposite loses a quarter of each rise: 0.45 after the first trigger, then 0.05 and 0.025
        assertEquals(0.375f, state.getIntensity(Emotion.ANGER), EPS);
        // A target below the current 0.5 leaves fear unchanged, and a target of 3 acts as 1, so
        // joy gets half the gap from 0, which is 0.5.
        state.triggerRecurring(Emotion.FEAR, 0.3f);
        assertEquals(0.5f, state.getIntensity(Emotion.FEAR), EPS);
        state.triggerRecurring(Emotion.JOY, 3f);
        assertEquals(0.5f, state.getIntensity(Emotion.JOY), EPS);
    }

    @Test
    void decayFloorsAtZeroAndClampsWellbeing() {
        state.trigger(Emotion.SURPRISE, 0.01f);
        state.trigger(Emotion.JOY, 0.4f);
        // Surprise 0.01 minus its 0.02 decay floors at 0 and adds no mood. Wellbeing 2 is clamped
        // to 1, so joy mood gains 0.005 of 0.397 in full.
        state.decay(2f);
        assertEquals(0f, state.getIntensity(Emotion.SURPRISE), EPS);
        assertEquals(0f, state.getMood(Emotion.SURPRISE), EPS);
        assertEquals(0.397f * 0.005f, state.getMood(Emotion.JOY), EPS);
        // Wellbeing -1 clamps to 0, so joy mood only keeps 0.995 of itself and gains nothing.
        state.decay(-1f);
        assertEquals(0.397f * 0.005f * 0.995f, state.getMood(Emotion.JOY), EPS);
    }

    @Test
    void dominantNeedsAThresholdAndTiesKeepTheEarlierEmotion() {
        // Fear 0.05 is below the dominance threshold.
        state.trigger(Emotion.FEAR, 0.05f);
        assertNull(state.getDominantEmotion());
        state.trigger(Emotion.TRUST, 0.3f);
        // Trust and fear tie at 0.3, and the earlier enum constant, TRUST, wins.
        state.trigger(Emotion.FEAR, 0.25f);
        assertEquals(Emotion.TRUST, state.getDominantEmotion());

        EmotionState moody = new EmotionState();
        moody.trigger(Emotion.SADNESS, 1f);
        // Sadness decays while its mood builds, crossing the dominance threshold between the
        // fourth and fifth decay.
        for (int i = 0; i < 4; i++) moody.decay();
        assertNull(moody.getDominantMood());      // mood about 0.0198
        moody.decay();
        assertEquals(Emotion.SADNESS, moody.getDominantMood());  // mood about 0.0246
    }

    @Test
    void compoundNeedsFirstAbove03AndSecondAbove02() {
        // The stronger emotion must exceed 0.3, so trust at exactly 0.3 is not enough until it
        // reaches 0.31.
        state.trigger(Emotion.JOY, 0.21f);
        state.trigger(Emotion.TRUST, 0.3f);
        assertNull(state.getCompoundEmotion());
        state.trigger(Emotion.TRUST, 0.01f);
        assertEquals(Emotion.CompoundEmotion.LOVE, state.getCompoundEmotion());

        EmotionState weak = new EmotionState();
        // Here the stronger emotion passes, but the weaker must exceed 0.2, and exactly 0.2 fails.
        weak.trigger(Emotion.JOY, 0.31f);
        weak.trigger(Emotion.TRUST, 0.2f);
        assertNull(weak.getCompoundEmotion());
    }

    @Test
    void valenceAndArousalDivideByAtLeastOne() {
        state.trigger(Emotion.JOY, 0.2f);
        // With joy alone at 0.2 the sum is under 1, so the divisor stays 1.
        assertEquals(0.2f, state.getValence(), EPS);
        assertEquals(0.2f, state.getArousal(), EPS);
        // Sadness lowers joy by a quarter of 0.6 to 0.65; the sum of 1.25 then becomes the
        // divisor.
        state.trigger(Emotion.JOY, 0.6f);
        state.trigger(Emotion.SADNESS, 0.6f);
        // joy 0.65, sadness 0.6
        assertEquals(0.05f / 1.25f, state.getValence(), EPS);
        assertEquals(0.05f / 1.25f, state.getArousal(), EPS);
    }

    @Test
    void composureMasksOnlyFearAndSadness() {
        // Composure 2 gives 0.12, the same as composure 1 would (0.8 × 0.15), and -1 gives the
        // full 0.8, so composure counts only from 0 to 1; anger is never masked.
        assertEquals(0.12f, EmotionState.expressedIntensity(Emotion.SADNESS, 0.8f, 2f), EPS);
        assertEquals(0.8f, EmotionState.expressedIntensity(Emotion.FEAR, 0.8f, -1f), EPS);
        assertEquals(0.8f, EmotionState.expressedIntensity(Emotion.ANGER, 0.8f, 1f), EPS);
    }

    @Test
    void savesToNbtAndLoadsItBack() {
        state.trigger(Emotion.JOY, 0.7f);
        state.trigger(Emotion.FEAR, 0.3f);
        state.decay(0.5f);
        EmotionState loaded = EmotionState.fromNbt(state.toNbt());
        for (Emotion e : Emotion.values()) {
            // Delta 0: loading must reproduce every intensity and mood exactly.
            assertEquals(state.getIntensity(e), loaded.getIntensity(e), 0f, e.name());
            assertEquals(state.getMood(e), loaded.getMood(e), 0f, e.name());
        }
    }

    @Test
    void loadClampsAndLeavesMissingKeysAlone() {
        state.trigger(Emotion.JOY, 0.5f);
        state.trigger(Emotion.FEAR, 0.5f);
        class_2487 intensities = new class_2487();
        // FEAR is out of range above, ANGER below, and there is no JOY key at all.
        intensities.method_10548("FEAR", 1.5f);
        intensities.method_10548("ANGER", -0.2f);
        class_2487 nbt = new class_2487();
        nbt.method_10566("intensities", intensities);
        // Loading into an existing state: JOY keeps its 0.5, FEAR is clamped to 1 and ANGER to 0.
        state.loadFromNbt(nbt);
        assertEquals(0.5f, state.getIntensity(Emotion.JOY), EPS);
        assertEquals(1f, state.getIntensity(Emotion.FEAR), EPS);
        assertEquals(0f, state.getIntensity(Emotion.ANGER), EPS);
    }
}
