package net.glxn.qrgen.core.b;

public abstract class b {
}
