// NeoForge stand-in.
package net.neoforged.fml.common;

/**
 * Lacks the runtime retention NeoForge's annotation has.
 */
public @interface EventBusSubscriber {
    String modid();
}
