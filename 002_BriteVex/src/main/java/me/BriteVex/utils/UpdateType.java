package me.BriteVex.utils;

/**
 * The interval an UpdateEvent stands for. No interval is named yet: nothing in the plugin fires
 * the event.
 */
public enum UpdateType {
}
