// Stand-in for the Bukkit API (see README).
package org.bukkit.metadata;

public interface MetadataValue {

    Object value();
}
