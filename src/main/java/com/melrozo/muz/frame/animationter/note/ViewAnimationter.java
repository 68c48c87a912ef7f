package com.melrozo.muz.frame.animationter.note;

import com.melrozo.muz.frame.animationter.config.AnimationterStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 组件动画注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
//组件动画注解 this activity View要打上 @ViewAnimationter(value = AnimationterStyle.CLICK) 传递点击动画
public @interface ViewAnimationter {
    /**
     * 无默认值，需要填写
     * @return
     */
    AnimationterStyle value();
}
