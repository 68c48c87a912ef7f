/*
 * Declares an empty class with no fields or methods.
 */
package com.melrozo.muz.music.tool;

public class SongListTools {
}
