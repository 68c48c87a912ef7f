/*
 * Declares an empty generic class with one type parameter, T.
 */
package com.melrozo.muz.music.bean;

public class BeanAdapter<T> {
}
