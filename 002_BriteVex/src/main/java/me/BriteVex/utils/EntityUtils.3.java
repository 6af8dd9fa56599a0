package me.BriteVex.utils;

/**
 * Holds only static state; no instance members are declared here.
 */
public class EntityUtils {
    // Shared table of integer constants used across the class
    private static int[] constants;
}
