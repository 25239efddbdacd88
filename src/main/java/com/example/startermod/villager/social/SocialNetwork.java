package com.example.startermod.villager.social;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A villager's relationships, keyed by the other entity's UUID. */
public class SocialNetwork {
    private final Map<UUID, Relationship> relationships = new HashMap<>();

    /** The relationship with {@code entity}, or null when there is none. */
    public Relationship get(UUID entity) {
        return relationships.get(entity);
    }

    public void put(UUID entity, Relationship relationship) {
        relationships.put(entity, relationship);
    }
}
