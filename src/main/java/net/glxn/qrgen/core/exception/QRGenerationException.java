/*
 * Unchecked wrapper, so QR creation can fail without a throws clause; the failure of the
 * underlying encoder stays available as its cause.
 */
package net.glxn.qrgen.core.exception;

/**
 * Thrown when a QR image cannot be made from the given text.
 */
public class QRGenerationException extends RuntimeException {

    public QRGenerationException(String message, Throwable underlyingException) {
        super(message, underlyingException);
    }
}
