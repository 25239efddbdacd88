package com.example.startermod.villager.perception;

import java.util.UUID;

/**
 * Something a villager perceives: its type, how strong it is, and the entity
 * it came from (null when there is none).
 */
public class Stimulus {
    public enum Type {
        HOSTILE_ENTITY_NEARBY,
        PLAYER_ATTACK,
        HURT,
        PLAYER_GIFT,
        PLAYER_TRADE,
        EXPLOSION,
        FIRE_NEARBY,
        FOOD_NEARBY,
        VILLAGER_DEATH,
        VILLAGER_NEARBY,
        WEATHER_THUNDER,
        WEATHER_RAIN,
        NIGHT_TIME,
        DAY_TIME,
        ITEM_ON_GROUND,
        HEALED,
        LOUD_SOUND,
        // === Collective Intelligence Stimulus Types ===
        SOUND_ALARM,
        STARTLED,
        OUTNUMBERED,
        ALLY_IN_DISTRESS,
        INJURED_ALLY,
        ARMED_PLAYER,
        DARKNESS,
        // === Smell Stimulus Types ===
        SMELL_COOKING,
        SMELL_SMOKE
    }

    private final Type type;
    private final float intensity;
    private final UUID sourceEntity;

    public Stimulus(Type type, float intensity, UUID sourceEntity) {
        this.type = type;
        this.intensity = intensity;
        this.sourceEntity = sourceEntity;
    }

    public Type getType() {
        return type;
    }

    public float getIntensity() {
        return intensity;
    }

    public UUID getSourceEntity() {
        return sourceEntity;
    }
}
