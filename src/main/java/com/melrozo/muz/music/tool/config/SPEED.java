/*
 * Enum with four constants and no fields or methods of its own.
 */
package com.melrozo.muz.music.tool.config;

public enum SPEED {
    ONE, ONE_POINT_FIVE, TOW, FORE;
}
