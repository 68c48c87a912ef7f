package com.melrozo.muz.frame.animationter.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类动画注解
 *
 * 注解类的动画
 *
 */
//这样进去注解的类需要继承 baseActivity（类） 并且打上注解 例如 @code @ActivityAnimationter(out = R.anim.activity_put, put = R.anim.activity_out)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityAnimationter {
    /**
     * 跳出的动画
     * @return
     */
    int out();

    /**
     * 打开的入场动画
     * @return
     */
    int put();
}
