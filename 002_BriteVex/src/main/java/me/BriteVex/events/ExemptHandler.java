package me.BriteVex.events;

/**
 * Held by Main as EXEMPTHANDLER; none of its members is used yet.
 */
public class ExemptHandler {
}
