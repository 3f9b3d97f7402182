// Stand-in for the annotation inside the real server that the plug-in's sources import; it checks nothing.
package org.bukkit.craftbukkit.libs.jline.internal;

public @interface Nullable {
}
