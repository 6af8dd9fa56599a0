// Stand-in for ProtocolLib: FieldAccessException, thrown when a packet field cannot be read or written.
package com.comphenix.protocol.reflect;

public class FieldAccessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FieldAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
