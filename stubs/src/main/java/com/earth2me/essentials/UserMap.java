// Stand-in for Essentials: UserMap, the users Essentials knows.
package com.earth2me.essentials;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class UserMap {
    private final Set<UUID> users = new HashSet<UUID>();

    void add(UUID user) {
        users.add(user);
    }

    public int getUniqueUsers() {
        return users.size();
    }
}
