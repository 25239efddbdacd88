// Plays the game's part: calls the villager AI's real classes as the mod does, and prints what
// comes back. Run: mvn -B -q compile && java -cp target/classes examples/VillagerExample.java [TYPE X Y Z]
import com.example.startermod.villager.building.Blueprint;
import com.example.startermod.villager.coordination.TaskClaimRegistry;
import com.example.startermod.villager.emotion.Emotion;
import com.example.startermod.villager.emotion.EmotionEngine;
import com.example.startermod.villager.emotion.EmotionState;
import com.example.startermod.villager.perception.Stimulus;
import com.example.startermod.villager.personality.Personality;
import com.example.startermod.villager.social.Relationship;
import com.example.startermod.villager.social.SocialNetwork;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_2338;

public class VillagerExample {
    /**
     * An unknown type name makes valueOf throw IllegalArgumentException.
     */
    public static void main(String[] args) {
        // 1. Blueprint
        Blueprint.Type type = Blueprint.Type.valueOf(args.length > 0 ? args[0] : "SMALL_HOUSE");
        // Coordinates are read only when all three are given. With one to three arguments, the
        // origin stays class_2338.field_10980, and a non-number coordinate makes parseInt throw
        // NumberFormatException.
        class_2338 origin = args.length > 3
                ? new class_2338(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]))
                : class_2338.field_10980;
        Blueprint blueprint = new Blueprint(type, origin);
        System.out.println(type.getDisplayName() + " at " + origin + ": " + blueprint.getTotalBlocks()
                + " placements, " + Blueprint.getConsumableBlockCount(type) + " consumable blocks");
        for (Blueprint.BlockPlacement p : blueprint.getPlacements()) {
            System.out.println("  " + p.pos() + "  " + p.state());
        }

        // 2. Claims
        TaskClaimRegistry claims = TaskClaimRegistry.get();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID(), target = UUID.randomUUID();
        class_2338 pos = blueprint.getPlacements().get(0).pos();
        // A claim lasts from the given tick for the given number of ticks, so A's claim ends at
        // tick 100. B is refused at 50 but wins at 100, because the registry tests treat a claim
        // as free from its expiry tick.
        System.out.println("A claims " + pos + " at tick 0: " + claims.tryClaim(pos, a, 0, 100));
        System.out.println("B claims it at tick 50: " + claims.tryClaim(pos, b, 50, 100)
                + ", claimed by other: " + claims.isClaimedByOther(pos, b, 50));
        System.out.println("B claims it at tick 100: " + claims.tryClaim(pos, b, 100, 100));
        // Entity claims follow the same timing as block claims, keyed by the target's UUID.
        System.out.println("A claims the target at tick 0: " + claims.tryClaimEntity(target, a, 0, 100));
        System.out.println("B claims it at tick 50: " + claims.tryClaimEntity(target, b, 50, 100)
                + ", claimed by other: " + claims.isEntityClaimedByOther(target, b, 50));
        System.out.println("B claims it at tick 100: " + claims.tryClaimEntity(target, b, 100, 100));
        // B has owned pos since tick 100, so this release takes effect; a release by a non-owner
        // would do nothing.
        claims.release(pos, b);
        // This claim expires at 100 + 20 = 120, so the cleanup at tick 120 removes it.
        claims.tryClaim(origin, a, 100, 20);
        System.out.println("after release: " + claims.size() + " claims");
        // releaseAll drops every claim B holds, which here includes B's claim on target.
        claims.releaseAll(b);
        System.out.println("after releaseAll(B): " + claims.size() + " claims");
        claims.cleanup(120);
        System.out.println("after cleanup at tick 120: " + claims.size() + " claims");

        // 3. Emotions
        UUID friend = UUID.randomUUID();
        // The friend's disposition of 0.8 is above the 0.5 closeness the engine tests need for
        // grief, so the VILLAGER_DEATH below adds grief on top of plain sadness.
        SocialNetwork network = new SocialNetwork();
        network.put(friend, new Relationship(0.8f));
        EmotionState state = new EmotionState();
        // Traits in constructor order: reactivity 0.8, anxiety 0.5, sociability 0.7, curiosity
        // 0.5, bravery 0.4, agreeableness 0.6.
        EmotionEngine engine = new EmotionEngine(state, new Personality(0.8f, 0.5f, 0.7f, 0.5f, 0.4f, 0.6f));
        // A stimulus with a null source adds no social effect, so the network matters only for the
        // death, which names the friend.
        engine.processStimulus(new Stimulus(Stimulus.Type.PLAYER_GIFT, 0.7f, null), network);
        engine.processStimulus(new Stimulus(Stimulus.Type.HOSTILE_ENTITY_NEARBY, 0.6f, null), network);
        engine.processStimulus(new Stimulus(Stimulus.Type.VILLAGER_DEATH, 0.5f, friend), network);
        EmotionState scared = new EmotionState(), calm = new EmotionState();
        scared.trigger(Emotion.FEAR, 0.9f);
        calm.trigger(Emotion.JOY, 0.2f);
        // The states of the other villagers form the room whose mean feeling contagion draws this
        // villager toward.
        engine.spreadEmotions(List.of(scared, calm));
        // Each tick decays every emotion; wellbeing 0.6 scales how much joy feeds the joy mood on
        // each tick.
        for (int i = 0; i < 20; i++) engine.tick(0.6f);
        System.out.println("dominant emotion: " + state.getDominantEmotion() + ", dominant mood: " + state.getDominantMood());
        System.out.println("valence: " + state.getValence() + ", arousal: " + state.getArousal());
        System.out.println("compound emotion: " + state.getCompoundEmotion());
        System.out.println("calm: " + state.isCalm() + ", distressed: " + state.isDistressed());
        // Composure masks fear; in the state tests, fear 0.8 at composure 0.5 is expressed as
        // 0.46.
        System.out.println("fear shown at composure 0.5: "
                + EmotionState.expressedIntensity(Emotion.FEAR, state.getIntensity(Emotion.FEAR), 0.5f));
        // The check below compares with == because the state tests expect the round trip to be
        // exact.
        EmotionState loaded = EmotionState.fromNbt(state.toNbt());
        boolean same = true;
        for (Emotion e : Emotion.values()) same &= loaded.getIntensity(e) == state.getIntensity(e);
        System.out.println("NBT round trip keeps the intensities: " + same);
    }
}
