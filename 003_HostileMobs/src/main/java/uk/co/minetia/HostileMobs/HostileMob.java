package uk.co.minetia.HostileMobs;

import org.bukkit.entity.Entity;

/**
 * A handled pair: the struck mob and the silverfish it rides.
 */
public class HostileMob {

	private final Entity mob;
	private final Entity silverfish;

	public HostileMob(Entity mob, Entity silverfish) {
		this.mob = mob;
		this.silverfish = silverfish;
	}

	public Entity getMob() {
		return mob;
	}

	public Entity getSilverfish() {
		return silverfish;
	}

	/**
	 * True where the entity is either half of the pair.
	 */
	public boolean isEither(Entity entity) {
		// This compares ids, so any Entity object with either id matches, not just the same
		// instances.
		return entity.getEntityId() == mob.getEntityId() || entity.getEntityId() == silverfish.getEntityId();
	}
}
