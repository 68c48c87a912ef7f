package com.melrozo.muz.frame.config;

public class NetConfig {

    public static volatile  int i = 1;
    //网络域名
    public static String BASE_URL;

    static {

        switch (i){
            case 1:
                BASE_URL = "http://server.example/";
                break;
            case 2:
                BASE_URL = "sdasjdhasjhdsa";
                break;
        }

    }

}
