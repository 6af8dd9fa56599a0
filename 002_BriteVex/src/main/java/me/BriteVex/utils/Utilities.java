/*
 * Holds a shared LastVelocity map, whose getter returns the same instance, and a nested UMath
 * class whose vector helpers change the vectors passed to them.
 */
package me.BriteVex.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.util.Vector;

public class Utilities {
	
	/**
	 * -------------------------------------
	 * Fields 
	 * -------------------------------------
	 */
	public static Map LastVelocity = new HashMap<>();
	
	
	/**
	 * -------------------------------------
	 * Getters
	 * ------------------------------------- 
	 */
	public static Map getLastVelocity() {
		// Returns the live, unsynchronized map, so any caller's changes are seen by every other
		// user of LastVelocity.
		return LastVelocity;
	}
	
	/**
	 * -------------------------------------
	 * Inner Classes
	 * ------------------------------------- 
	 */
	public static class UMath{
		static Random random = new Random();

    	public UMath() {
    	}

	    public static Vector getVerticalVector(Vector vector)
	    {
	        // X and Z come from UMath's own intConstants, not from UtilMath's.
	        vector.setX(intConstants[0]);
	        vector.setZ(intConstants[0]);
	        return vector;
	    }

	    public static double offset(Vector a, Vector b)
	    {
	        // subtract changes a in place, so a holds a - b afterwards.
	        return a.subtract(b).length();
	    }
		 private static int[] intConstants;

		 static {
		        // Fills the single slot before any method of the class can read it.
		        initIntConstants();
		        }
		 private static void initIntConstants() {
		        intConstants = new int[1];
		        intConstants[0] = (0x5E ^ 0x14 ^ (0x6D ^ 0x10)) & (0x27 ^ 0x38 ^ (0xB5 ^ 0x9D) ^ - " ".length());
		    }

	}
}
