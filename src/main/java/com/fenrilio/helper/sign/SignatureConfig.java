/*
 * Marks a class with one string setting that stays readable through reflection at run time and
 * passes down to subclasses of an annotated class.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 注解可被子类继承，只对类有效，运行时可见
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface SignatureConfig {
    String value() default "YOUR_SIGN_KEY";
}
