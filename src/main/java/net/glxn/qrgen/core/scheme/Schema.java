/*
 * Empty common base type of the payload builders in this package.
 */
package net.glxn.qrgen.core.scheme;

public abstract class Schema {
}
