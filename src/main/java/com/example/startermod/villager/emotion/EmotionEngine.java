/*
 * Turns perception events into changes on one EmotionState, and lets nearby villagers' states pull
 * on it. processStimulus scales each stimulus by the villager's emotional reactivity, then picks
 * emotions per stimulus type. One-off events use trigger, which adds on top, while ongoing causes
 * use triggerRecurring, which only closes half the gap to a target so repeated sightings do not
 * stack. A few types also look up the source entity's relationship to add betrayal, grief or
 * proximity effects. spreadEmotions applies contagion from the room, and tick delegates decay and
 * mood drift to the state.
 */
package com.example.startermod.villager.emotion;

import com.example.startermod.villager.perception.Stimulus;
import com.example.startermod.villager.personality.Personality;
import com.example.startermod.villager.social.Relationship;
import com.example.startermod.villager.social.SocialNetwork;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Processes stimuli into emotion changes and manages emotional contagion.
 * Emotions are triggered by real events in the villager's environment.
 */
public class EmotionEngine {
    /**
     * Stored as passed in and written directly by every method, so any other holder of the same
     * EmotionState sees each change at once.
     */
    private final EmotionState state;
    private final Personality personality;
    /** Scratch buffer for {@link #spreadEmotions}, reused across calls. */
    private final float[] ambientScratch = new float[Emotion.values().length];

    /** Fraction of the room's dominant level that contagion moves this villager toward. */
    private static final float TRANSMISSION = 0.6F;

    /** A room level below this is too weak to spread. */
    private static final float CONTAGION_ONSET = 0.15F;

    public EmotionEngine(EmotionState state, Personality personality) {
        this.state = state;
        this.personality = personality;
    }

    /**
     * Process a stimulus and update emotions accordingly.
     */
    public void processStimulus(Stimulus stimulus, SocialNetwork socialNetwork) {
        float reactivity = personality.getEmotionalReactivity();
        // Worked example: stimulus intensity 0.5 with reactivity 0.8 gives 0.4; a gift then adds
        // 0.32 JOY, 0.2 TRUST and 0.08 SURPRISE, each capped at 1, and each trigger also lowers
        // that emotion's opposite by a quarter of the amount added.
        float intensity = stimulus.getIntensity() * reactivity;

        switch (stimulus.getType()) {
            case HOSTILE_ENTITY_NEARBY -> {
                // Anxiety proneness multiplies the fear target here: intensity 0.4 with proneness
                // 0.5 sets a target of 0.6, and a villager at 0.2 FEAR moves to 0.4 on this call.
                state.triggerRecurring(Emotion.FEAR, intensity * (1f + personality.getAnxietyProneness()));
                state.triggerRecurring(Emotion.ANTICIPATION, intensity * 0.3f);
            }
            case PLAYER_ATTACK, HURT -> {
                // Damage uses the additive trigger, so each separate hit raises fear and anger
                // again rather than converging on a level.
                state.trigger(Emotion.FEAR, intensity * 0.7f);
                state.trigger(Emotion.ANGER, intensity * 0.5f);
                state.trigger(Emotion.SURPRISE, intensity * 0.3f);
                // Betrayal: if from a friend, sadness too
                if (stimulus.getSourceEntity() != null) {
                    // A null source skips only the relationship lookup; the base fear, anger and
                    // surprise above still apply.
                    processBetrayal(stimulus.getSourceEntity(), socialNetwork, intensity);
                }
            }
            case PLAYER_GIFT -> {
                state.trigger(Emotion.JOY, intensity * 0.8f);
                state.trigger(Emotion.TRUST, intensity * 0.5f);
                state.trigger(Emotion.SURPRISE, intensity * 0.2f);
            }
            case PLAYER_TRADE -> {
                state.trigger(Emotion.JOY, intensity * 0.3f);
                state.trigger(Emotion.TRUST, intensity * 0.2f);
            }
            case EXPLOSION -> {
                state.trigger(Emotion.FEAR, intensity * 0.9f);
                state.trigger(Emotion.SURPRISE, intensity * 0.8f);
            }
            case FIRE_NEARBY -> {
                state.triggerRecurring(Emotion.FEAR, intensity * 0.6f);
                state.triggerRecurring(Emotion.ANTICIPATION, intensity * 0.3f);
            }
            case FOOD_NEARBY -> {
                state.triggerRecurring(Emotion.ANTICIPATION, intensity * 0.4f);
                state.triggerRecurring(Emotion.JOY, intensity * 0.2f);
            }
            case VILLAGER_DEATH -> {
                state.trigger(Emotion.SADNESS, intensity * 0.9f);
                state.trigger(Emotion.FEAR, intensity * 0.4f);
                if (stimulus.getSourceEntity() != null) {
                    // The base sadness is already applied before grief, so grief for a close
                    // villager lands on top of it.
                    processGrief(stimulus.getSourceEntity(), socialNetwork, intensity);
                }
            }
            case VILLAGER_NEARBY -> {
                float social = personality.getSociability();
                // Joy scales with sociability, so a villager with 0 sociability gets no joy from
                // company, though the relationship check below still runs.
                state.triggerRecurring(Emotion.JOY, intensity * social * 0.2f);
                if (stimulus.getSourceEntity() != null) {
                    processEntityProximity(stimulus.getSourceEntity(), socialNetwork);
                }
            }
            case WEATHER_THUNDER -> {
                // Fear from thunder depends entirely on anxiety proneness; at 0 proneness only the
                // surprise remains.
                state.trigger(Emotion.FEAR, intensity * personality.getAnxietyProneness() * 0.4f);
                state.trigger(Emotion.SURPRISE, intensity * 0.2f);
            }
            case WEATHER_RAIN -> {
                state.triggerRecurring(Emotion.SADNESS, intensity * 0.1f);
                state.triggerRecurring(Emotion.DISGUST, intensity * 0.1f);
            }
            case NIGHT_TIME -> {
                state.triggerRecurring(Emotion.FEAR, intensity * personality.getAnxietyProneness() * 0.3f);
                state.triggerRecurring(Emotion.ANTICIPATION, intensity * 0.1f);
            }
            case DAY_TIME -> {
                state.triggerRecurring(Emotion.JOY, intensity * 0.15f);
                state.triggerRecurring(Emotion.ANTICIPATION, intensity * 0.1f);
            }
            case ITEM_ON_GROUND -> {
                state.triggerRecurring(Emotion.ANTICIPATION, intensity * personality.getCuriosity() * 0.3f);
            }
            case HEALED -> {
                state.trigger(Emotion.JOY, intensity * 0.6f);
                state.trigger(Emotion.TRUST, intensity * 0.3f);
            }
            case LOUD_SOUND -> {
                state.trigger(Emotion.SURPRISE, intensity * 0.5f);
                state.trigger(Emotion.FEAR, intensity * personality.getAnxietyProneness() * 0.3f);
            }
            // === Collective Intelligence Stimulus Types ===
            case SOUND_ALARM -> {
                // Alarm calls cause fear and anticipation
                state.trigger(Emotion.FEAR, intensity * personality.getAnxietyProneness() * 0.4f);
                state.trigger(Emotion.ANTICIPATION, intensity * 0.3f);
                state.trigger(Emotion.SURPRISE, intensity * 0.2f);
            }
            case STARTLED -> {
                state.trigger(Emotion.SURPRISE, intensity * 0.9f);
                state.trigger(Emotion.FEAR, intensity * 0.5f);
            }
            case OUTNUMBERED -> {
                // With proneness 0 fear gets half the intensity, and with proneness 1 it gets the
                // full intensity.
                state.trigger(Emotion.FEAR, intensity * (0.5f + personality.getAnxietyProneness() * 0.5f));
            }
            case ALLY_IN_DISTRESS -> {
                state.trigger(Emotion.FEAR, intensity * 0.3f);
                state.trigger(Emotion.ANTICIPATION, intensity * (0.3f + personality.getBravery() * 0.3f));
            }
            case INJURED_ALLY -> {
                state.trigger(Emotion.SADNESS, intensity * 0.3f * personality.getAgreeableness());
                state.trigger(Emotion.TRUST, intensity * 0.1f);
            }
            case ARMED_PLAYER -> {
                state.trigger(Emotion.FEAR, intensity * personality.getAnxietyProneness() * 0.3f);
                state.trigger(Emotion.ANTICIPATION, intensity * 0.2f);
            }
            case DARKNESS -> {
                state.trigger(Emotion.FEAR, intensity * personality.getAnxietyProneness() * 0.3f);
            }
            // === Smell Stimulus Types ===
            case SMELL_COOKING -> {
                state.trigger(Emotion.ANTICIPATION, intensity * 0.4f);
                state.trigger(Emotion.JOY, intensity * 0.15f);
            }
            case SMELL_SMOKE -> {
                state.trigger(Emotion.TRUST, intensity * 0.1f); // familiar
                state.trigger(Emotion.ANTICIPATION, intensity * 0.1f);
            }
        }
    }

    private void processBetrayal(UUID attacker, SocialNetwork socialNetwork, float intensity) {
        // Adds nothing when there is no network, the attacker is unknown, or disposition is 0.3 or
        // lower; otherwise the extra anger comes on top of the base anger.
        if (socialNetwork == null)
            return;

        Relationship rel = socialNetwork.get(attacker);
        if (rel != null && rel.getOverallDisposition() > 0.3f) {
            // It hurts more when a friend attacks you
            state.trigger(Emotion.SADNESS, intensity * 0.5f);
            state.trigger(Emotion.ANGER, intensity * 0.3f);
        }
    }

    private void processGrief(UUID deceased, SocialNetwork socialNetwork, float intensity) {
        if (socialNetwork == null)
            return;

        Relationship rel = socialNetwork.get(deceased);
        if (rel != null) {
            float closeness = rel.getOverallDisposition();
            if (closeness > 0.5f) {
                // Worked example: intensity 0.6 and closeness 0.8 give min(1, 0.6 + 0.4) = 1.0
                // sadness and 0.6 × 0.8 × 0.3 = 0.144 anger.
                float griefIntensity = Math.min(1.0f, intensity + closeness * 0.5f);
                state.trigger(Emotion.SADNESS, griefIntensity);
                state.trigger(Emotion.ANGER, intensity * closeness * 0.3f);
            }
        }
    }

    private void processEntityProximity(UUID entityId, SocialNetwork socialNetwork) {
        if (socialNetwork == null)
            return;

        Relationship rel = socialNetwork.get(entityId);
        if (rel == null)
            return;

        // Dispositions from -0.3 to 0.3 change nothing, and the amounts here do not depend on the
        // stimulus intensity, only on the relationship.
        float disposition = rel.getOverallDisposition();
        if (disposition > 0.3f) {
            state.trigger(Emotion.JOY, disposition * 0.1f);
            state.trigger(Emotion.TRUST, disposition * 0.05f);
        } else if (disposition < -0.3f) {
            state.trigger(Emotion.ANGER, Math.abs(disposition) * 0.1f);
            state.trigger(Emotion.DISGUST, Math.abs(disposition) * 0.05f);
        }
    }

    /**
     * Spread emotions from nearby villagers (emotional contagion).
     *
     * The cue is the room's mean level per emotion across all nearby villagers;
     * the strongest of those means pulls this villager's matching emotion upward,
     * scaled by the villager's sociability.
     */
    public void spreadEmotions(List<EmotionState> nearbyVillagerStates) {
        if (nearbyVillagerStates.isEmpty()) {
            return;
        }

        // Susceptibility is the fraction of the remaining gap closed per call: sociability 0.5
        // gives 0.05.
        float susceptibility = personality.getSociability() * 0.1f;
        if (susceptibility <= 0f) {
            return;
        }

        // Sum every emotion across the room, then find the strongest per-emotion mean.
        // The buffer belongs to this engine and is reset on each call, so calls on one engine must
        // not overlap.
        Arrays.fill(ambientScratch, 0f);
        for (EmotionState other : nearbyVillagerStates) {
            for (Emotion e : Emotion.values()) {
                ambientScratch[e.ordinal()] += other.getIntensity(e);
            }
        }
        Emotion roomDominant = null;
        float roomLevel = 0f;
        // The size is non-zero here because an empty list returned above, so the divisions below
        // cannot divide by zero.
        int n = nearbyVillagerStates.size();
        for (Emotion e : Emotion.values()) {
            float avg = ambientScratch[e.ordinal()] / n;
            // Strict comparison from 0 means a tie keeps the earlier constant, and a room where
            // every level is 0 leaves no dominant emotion.
            if (avg > roomLevel) {
                roomLevel = avg;
                roomDominant = e;
            }
        }

        // Worked example: if FEAR has the highest mean, two neighbours at 0.4 and 0.2 give 0.3,
        // above onset, so the ceiling is 0.18; a villager at 0.08 with susceptibility 0.05 moves
        // to 0.085.
        if (roomDominant == null || roomLevel < CONTAGION_ONSET) {
            return;
        }

        // The room only ever raises this villager's level, never lowers it.
        state.approachFromContagion(roomDominant, roomLevel * TRANSMISSION, susceptibility);
    }

    /**
     * Tick the emotion system: decays intensities and folds them into
     * {@link EmotionState}'s mood vector.
     */
    public void tick() {
        // Full wellbeing, so joy feeds mood at its usual rate.
        tick(1.0f);
    }

    /**
     * Tick the emotion system with joy's contribution to mood scaled by a 0-1
     * wellbeing factor (see {@link EmotionState#decay(float)}).
     */
    public void tick(float wellbeing01) {
        // The state clamps wellbeing to 0-1, subtracts each emotion's decay rate down to 0, and
        // then drifts mood toward the decayed levels.
        state.decay(wellbeing01);
    }

    public EmotionState getState() {
        return state;
    }
}
