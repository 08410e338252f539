package com.melrelix.bonice.item;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** UUIDs de las entidades marcadas como en interacción. */
public final class WindGustState {
    private WindGustState() {}
    /**
     * A plain HashSet that is not synchronized, so all access must stay on one thread.
     */
    public static final Set<UUID> INTERACTING = new HashSet<>();
}
