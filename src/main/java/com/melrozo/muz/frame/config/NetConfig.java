/*
 * Sets BASE_URL once, when the class loads, from environment; assigning environment later does not
 * change BASE_URL.
 */
package com.melrozo.muz.frame.config;

public class NetConfig {

    public static volatile  int environment = 1;
    //网络域名
    public static String BASE_URL;

    static {

        switch (environment){
            case 1:
                BASE_URL = "http://server.example/";
                break;
            case 2:
                BASE_URL = "sdasjdhasjhdsa";
                break;
        }

    }

}
