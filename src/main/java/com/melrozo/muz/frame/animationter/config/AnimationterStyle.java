/*
 * Names the view animation styles; CLICK, the press-and-release scale, is the only one.
 */
package com.melrozo.muz.frame.animationter.config;

public enum  AnimationterStyle {

    CLICK   //点击动画

}
