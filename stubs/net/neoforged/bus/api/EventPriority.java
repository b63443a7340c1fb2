// NeoForge stand-in.
package net.neoforged.bus.api;

/**
 * Only two of NeoForge's five priorities.
 */
public enum EventPriority {
    NORMAL, LOWEST
}
