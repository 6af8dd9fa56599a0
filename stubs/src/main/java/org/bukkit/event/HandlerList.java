// Stand-in for the Bukkit 1.8 API: HandlerList. Each event class that declares a static getHandlerList() has one;
// the stand-in plugin manager keeps the handlers and matches them by that declaring class, as Bukkit does.
package org.bukkit.event;

public class HandlerList {
}
