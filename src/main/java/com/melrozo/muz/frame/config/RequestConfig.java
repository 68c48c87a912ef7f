package com.melrozo.muz.frame.config;

public enum RequestConfig {
    GET_DATA,//get请求
    POST_DATA,//post请求
    FILE_COMMIT,//文件请求
    JSON_COMMIT,//json提交
}
