/*
 * Tests EmotionEngine against hand-worked numbers. It covers stimuli scaled by the personality,
 * recurring versus one-off stimuli, social effects that depend on a source entity and its
 * disposition in a SocialNetwork, contagion from other villagers' states, and per-tick decay with
 * mood drift. Every engine built by the engine helper writes into the single state field, so
 * within a test the effects of successive engines add up. The helpers fix curiosity, bravery and
 * agreeableness at 0.5 and give the network one relationship, with other.
 */
package com.example.startermod.villager.emotion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.example.startermod.villager.perception.Stimulus;
import com.example.startermod.villager.personality.Personality;
import com.example.startermod.villager.social.Relationship;
import com.example.startermod.villager.social.SocialNetwork;

class EmotionEngineTest {
    private static final float EPS = 1e-6f;
    private final UUID other = UUID.randomUUID();
    private final EmotionState state = new EmotionState();

    private EmotionEngine engine(float reactivity, float anxiety, float sociability) {
        return new EmotionEngine(state, new Personality(reactivity, anxiety, sociability, 0.5f, 0.5f, 0.5f));
    }

    private SocialNetwork network(float disposition) {
        SocialNetwork network = new SocialNetwork();
        network.put(other, new Relationship(disposition));
        return network;
    }

    private static Stimulus stimulus(Stimulus.Type type, float intensity, UUID source) {
        return new Stimulus(type, intensity, source);
    }

    private static EmotionState feeling(Emotion emotion, float intensity) {
        EmotionState s = new EmotionState();
        s.trigger(emotion, intensity);
        return s;
    }

    @Test
    void reactsToAStimulusScaledByReactivity() {
        // The expected 0.32, 0.2 and 0.08 are 0.8, 0.5 and 0.2 times 0.4, which is intensity 0.8
        // times reactivity 0.5.
        engine(0.5f, 0.5f, 0.5f).processStimulus(stimulus(Stimulus.Type.PLAYER_GIFT, 0.8f, null), null);
        assertEquals(0.32f, state.getIntensity(Emotion.JOY), EPS);
        assertEquals(0.2f, state.getIntensity(Emotion.TRUST), EPS);
        assertEquals(0.08f, state.getIntensity(Emotion.SURPRISE), EPS);
    }

    @Test
    void recurringStimuliApproachALevelWhileOneOffStimuliStack() {
        EmotionEngine engine = engine(1f, 0f, 0.5f);
        Stimulus hostile = stimulus(Stimulus.Type.HOSTILE_ENTITY_NEARBY, 0.4f, null);
        engine.processStimulus(hostile, null);
        engine.processStimulus(hostile, null);
        // A hostile entity is recurring. With reactivity 1 and anxiety 0 its level is 0.4, and
        // each call halves the gap to it (0, then 0.2, then 0.3) without passing 0.4.
        assertEquals(0.3f, state.getIntensity(Emotion.FEAR), EPS);
        for (int i = 0; i < 20; i++) engine.processStimulus(hostile, null);
        assertTrue(state.getIntensity(Emotion.FEAR) <= 0.4f);

        EmotionState blasted = new EmotionState();
        EmotionEngine blastEngine = new EmotionEngine(blasted, new Personality(1f, 0f, 0.5f, 0.5f, 0.5f, 0.5f));
        // Explosions stack instead: two leave fear at 0.9, 0.45 each, and a third would reach 1.35
        // but stops at the cap of 1.
        blastEngine.processStimulus(stimulus(Stimulus.Type.EXPLOSION, 0.5f, null), null);
        blastEngine.processStimulus(stimulus(Stimulus.Type.EXPLOSION, 0.5f, null), null);
        assertEquals(0.9f, blasted.getIntensity(Emotion.FEAR), EPS);
        blastEngine.processStimulus(stimulus(Stimulus.Type.EXPLOSION, 0.5f, null), null);
        assertEquals(1f, blasted.getIntensity(Emotion.FEAR), EPS);
    }

    @Test
    void betrayalCountsOnlyAboveDisposition03() {
        // PLAYER_ATTACK at disposition 0.3 adds no sadness, while HURT at 0.31 adds 0.5, so the
        // boundary is strictly above 0.3.
        engine(1f, 0.5f, 0.5f).processStimulus(stimulus(Stimulus.Type.PLAYER_ATTACK, 1f, other), network(0.3f));
        assertEquals(0f, state.getIntensity(Emotion.SADNESS), EPS);
        engine(1f, 0.5f, 0.5f).processStimulus(stimulus(Stimulus.Type.HURT, 1f, other), network(0.31f));
        assertEquals(0.5f, state.getIntensity(Emotion.SADNESS), EPS);
    }

    @Test
    void griefCountsOnlyAboveCloseness05AndIsCapped() {
        state.trigger(Emotion.JOY, 1f);
        EmotionEngine engine = engine(1f, 0.5f, 0.5f);
        // Closeness of exactly 0.5 adds neither grief nor anger.
        engine.processStimulus(stimulus(Stimulus.Type.VILLAGER_DEATH, 0.8f, other), network(0.5f));
        // only the plain sadness of 0.72 pushes joy down, by a quarter
        assertEquals(0.82f, state.getIntensity(Emotion.JOY), EPS);
        assertEquals(0f, state.getIntensity(Emotion.ANGER), EPS);

        // Joy is pushed back to its cap before the close-friend case.
        state.trigger(Emotion.JOY, 1f);
        engine.processStimulus(stimulus(Stimulus.Type.VILLAGER_DEATH, 0.8f, other), network(1f));
        // grief min(1, 0.8 + 0.5) = 1 takes another 0.25 off joy
        assertEquals(1f - 0.18f - 0.25f, state.getIntensity(Emotion.JOY), EPS);
        // Only the close case adds anger, here 0.24.
        assertEquals(0.24f, state.getIntensity(Emotion.ANGER), EPS);
    }

    @Test
    void knownVillagerNearbyActsByDispositionBand() {
        EmotionEngine engine = engine(1f, 0.5f, 0.5f);
        Stimulus nearby = stimulus(Stimulus.Type.VILLAGER_NEARBY, 0f, other);
        // Intensity 0 isolates the social part. Dispositions of 0.3 and -0.3 change nothing, while
        // 0.5 adds joy with half as much trust, and -0.5 adds anger with half as much disgust.
        engine.processStimulus(nearby, network(0.3f));
        engine.processStimulus(nearby, network(-0.3f));
        assertEquals(0f, state.getOverallIntensity(), EPS);

        engine.processStimulus(nearby, network(0.5f));
        assertEquals(0.05f, state.getIntensity(Emotion.JOY), EPS);
        assertEquals(0.025f, state.getIntensity(Emotion.TRUST), EPS);
        engine.processStimulus(nearby, network(-0.5f));
        assertEquals(0.05f, state.getIntensity(Emotion.ANGER), EPS);
        assertEquals(0.025f, state.getIntensity(Emotion.DISGUST), EPS);
    }

    @Test
    void nullNetworkOrSourceAddsNoSocialEffect() {
        EmotionEngine engine = engine(1f, 0.5f, 0.5f);
        // With no network, or no source to look up, the attack adds no betrayal sadness and a
        // nearby villager adds no trust.
        engine.processStimulus(stimulus(Stimulus.Type.PLAYER_ATTACK, 1f, other), null);
        engine.processStimulus(stimulus(Stimulus.Type.PLAYER_ATTACK, 1f, null), network(1f));
        engine.processStimulus(stimulus(Stimulus.Type.VILLAGER_NEARBY, 0f, other), null);
        assertEquals(0f, state.getIntensity(Emotion.SADNESS), EPS);
        assertEquals(0f, state.getIntensity(Emotion.TRUST), EPS);
        // A death without a network still gives plain sadness of 0.5 × 0.9 = 0.45, the same 0.9
        // factor that turns 0.8 into 0.72 above.
        engine.processStimulus(stimulus(Stimulus.Type.VILLAGER_DEATH, 0.5f, other), null);
        assertEquals(0.45f, state.getIntensity(Emotion.SADNESS), EPS);
    }

    @Test
    void catchesTheMoodOfTheRoom() {
        // room fear is the mean 0.3, so the ceiling is 0.18, reached by a twentieth per call
        engine(1f, 0.5f, 0.5f).spreadEmotions(List.of(feeling(Emotion.FEAR, 0.6f), new EmotionState()));
        // The empty EmotionState counts toward the mean, halving the room's fear from 0.6 to 0.3.
        assertEquals(0.009f, state.getIntensity(Emotion.FEAR), EPS);
    }

    @Test
    void contagionRules() {
        // An empty room, sociability 0, and fear of 0.149 just under 0.15 each leave the state
        // untouched.
        engine(1f, 0.5f, 0.5f).spreadEmotions(List.of());
        engine(1f, 0.5f, 0f).spreadEmotions(List.of(feeling(Emotion.FEAR, 1f)));
        engine(1f, 0.5f, 1f).spreadEmotions(List.of(feeling(Emotion.FEAR, 0.149f)));
        assertEquals(0f, state.getOverallIntensity(), EPS);

        // Fear 0.15 at sociability 1 gives the same 0.009 as the 0.3 room at sociability 0.5; in
        // both, mean times sociability is 0.15.
        engine(1f, 0.5f, 1f).spreadEmotions(List.of(feeling(Emotion.FEAR, 0.15f)));
        assertEquals(0.009f, state.getIntensity(Emotion.FEAR), EPS);

        // Sociability 20 does not run away: two calls with anger 0.5 end at 0.3.
        EmotionEngine eager = engine(1f, 0.5f, 20f);
        eager.spreadEmotions(List.of(feeling(Emotion.ANGER, 0.5f)));
        eager.spreadEmotions(List.of(feeling(Emotion.ANGER, 0.5f)));
        assertEquals(0.3f, state.getIntensity(Emotion.ANGER), EPS);

        // Contagion does not raise sadness that the villager already feels at the room's level of
        // 0.5.
        state.trigger(Emotion.SADNESS, 0.5f);
        eager.spreadEmotions(List.of(feeling(Emotion.SADNESS, 0.5f)));
        assertEquals(0.5f, state.getIntensity(Emotion.SADNESS), EPS);
    }

    @Test
    void timeDecaysEmotionsAndDriftsMoodWithJoyScaledByWellbeing() {
        state.trigger(Emotion.JOY, 0.4f);
        state.trigger(Emotion.FEAR, 0.4f);
        EmotionEngine engine = engine(1f, 0.5f, 0.5f);
        // One tick at wellbeing 0.5: joy loses its 0.003 decay and fear its 0.005. Each mood then
        // gains 0.005 of the new intensity, with joy's share halved by wellbeing.
        engine.tick(0.5f);
        assertEquals(0.397f, state.getIntensity(Emotion.JOY), EPS);
        assertEquals(0.395f, state.getIntensity(Emotion.FEAR), EPS);
        assertEquals(0.397f * 0.005f * 0.5f, state.getMood(Emotion.JOY), EPS);
        assertEquals(0.395f * 0.005f, state.getMood(Emotion.FEAR), EPS);
        // The no-argument tick does not scale joy: joy mood keeps 0.995 of itself and gains 0.005
        // of joy's 0.394 in full.
        engine.tick();
        assertEquals(0.397f * 0.005f * 0.5f * 0.995f + 0.394f * 0.005f, state.getMood(Emotion.JOY), EPS);
    }
}
