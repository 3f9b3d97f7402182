// Stand-in for the Bukkit API (see README): a place in the one world the stand-in has.
package org.bukkit;

public class Location {

    private final double x, y, z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Location clone() {
        return new Location(x, y, z);
    }

    @Override
    public String toString() {
        // Bukkit prints Location{world=…,x=…}; this stub prints only x y z.
        return x + " " + y + " " + z;
    }
}
