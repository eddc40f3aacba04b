// Stand-in for com.google.firebase.database.IgnoreExtraProperties (Firebase Realtime Database, not served here):
// a class marker; the stand-in always ignores stored properties a class lacks.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
