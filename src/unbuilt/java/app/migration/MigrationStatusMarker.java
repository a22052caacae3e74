/*
 * Meta-annotation, usable only on annotation types and kept at runtime for reflection, that tags
 * them with a required MigrationStatus value.
 */
package app.migration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotations.jvm.MigrationStatus;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface MigrationStatusMarker {

    MigrationStatus status();

}
