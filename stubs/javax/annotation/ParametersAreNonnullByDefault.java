// Stand-in for JSR-305's ParametersAreNonnullByDefault (com.google.code.findbugs:jsr305), which is
// not on the build's class path: a marker annotation with no effect on the code.
package javax.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Invisible to reflection here; JSR-305's has runtime retention.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PACKAGE})
public @interface ParametersAreNonnullByDefault {
}
