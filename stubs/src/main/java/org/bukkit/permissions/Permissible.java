// Stand-in for the Bukkit 1.8 API: Permissible.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    /** True where the node was given, else the default for a node no plugin declares: isOp(). Null throws. */
    boolean hasPermission(String name);
}
