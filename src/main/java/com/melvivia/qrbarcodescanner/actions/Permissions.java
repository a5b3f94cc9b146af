package com.melvivia.qrbarcodescanner.actions;

/**
 * Request code of the run-time permission requests.
 */
public class Permissions {

    public static final int permissionRequestCode = 100;
}
