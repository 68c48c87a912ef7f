/*
 * Unchecked FrameException subtype that carries a message and adds no fields.
 */
package com.melrozo.muz.frame.error;

public class FrameNetException extends FrameException {
    public FrameNetException(String s) {
        super(s);
    }
}
