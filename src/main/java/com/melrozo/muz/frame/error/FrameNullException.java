/*
 * Unchecked FrameException subtype that carries a message and adds no behaviour.
 */
package com.melrozo.muz.frame.error;

public class FrameNullException extends FrameException{
    public FrameNullException(String s) {
        super(s);
    }
}
