// Stand-in for the JDK 8 internal annotation that the plug-in's sources import; it checks nothing.
package com.sun.istack.internal;

public @interface NotNull {
}
