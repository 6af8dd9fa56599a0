package me.BriteVex.events;

/**
 * Held by Main as exemptHandler; none of its members is used yet.
 */
public class ExemptHandler {
}
