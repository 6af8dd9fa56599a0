/*
 * Measures one move event. The constructor stores its start, its end and the absolute distance
 * along each axis in static fields. Every instance shares these fields, so the getters and
 * getXzDiff report the checker built most recently.
 */
package me.BriteVex.utils;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;

public class DistanceChecker {
	private static Double xd;
	private static Location from;
	private static Location to;
	private static Double zd;
	private static Double yd;

	public static Double getXd() {
		return xd;
	}

	public static Location getTo() {
		return to;
	}

	public static Double getYd() {
		return yd;
	}

	// stores the absolute movement per axis
	public DistanceChecker(PlayerMoveEvent e) {
		from = e.getFrom();
		to = e.getTo();
		double high;
		double low;
		// high ends up holding the larger coordinate and low the smaller, so each delta is never
		// negative. For example, from x 2 and to x 5 gives xd = 5 - 2 = 3.
		if (isGreaterThanZero(compareReversed(from.getX(), to.getX()))) {
			// When the two coordinates are equal, both choices pick to, so the delta comes out as
			// zero.
			high = from.getX();
		} else {
			high = to.getX();
		}
		if (isLessThanZero(compare(from.getX(), to.getX()))) {
			low = from.getX();
		} else {
			low = to.getX();
		}
		xd = high - low;

		if (isGreaterThanZero(compareReversed(from.getY(), to.getY()))) {
			high = from.getY();
		} else {
			high = to.getY();
		}
		if (isLessThanZero(compare(from.getY(), to.getY()))) {
			low = from.getY();
		} else {
			low = to.getY();
		}
		yd = high - low;

		if (isGreaterThanZero(compareReversed(from.getZ(), to.getZ()))) {
			high = from.getZ();
		} else {
			high = to.getZ();
		}
		if (isLessThanZero(compare(from.getZ(), to.getZ()))) {
			low = from.getZ();
		} else {
			low = to.getZ();
		}
		zd = high - low;
	}

	private static boolean isLessThanZero(int i) {
		return i < 0;
	}

	private static boolean isGreaterThanZero(int i) {
		return i > 0;
	}

	/**
	 * Gives 1 when d is larger, 0 when equal and -1 otherwise; compare below orders the same three
	 * cases the other way round.
	 */
	private static int compareReversed(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	public static Location getFrom() {
		return from;
	}

	private static int compare(double d, double d1) {
		return d < d1 ? -1 : d == d1 ? 0 : 1;
	}

	public static Double getZd() {
		return zd;
	}

	// horizontal length of the move
	public double getXzDiff() {
		// Example: xd 3 and zd 4 give sqrt(9 + 16) = 5.
		return Math.sqrt(xd * xd + zd * zd);
	}
}
