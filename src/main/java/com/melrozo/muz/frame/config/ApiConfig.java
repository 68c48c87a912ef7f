/*
 * Seven plain tags that are passed with each request and handed on to the view callbacks.
 */
package com.melrozo.muz.frame.config;

public enum ApiConfig {
    ONE,TWO,THREE,FOUR,FIVE,SIX,SEVEN

}
