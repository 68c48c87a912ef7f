/*
 * Unchecked base exception for the frame package that carries only a message.
 */
package com.melrozo.muz.frame.error;

public class FrameException extends IllegalArgumentException{


    public FrameException(String s) {
        super(s);
    }
}
