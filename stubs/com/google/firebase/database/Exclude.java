// Stand-in for com.google.firebase.database.Exclude (Firebase Realtime Database, not served here):
// a field or getter so marked is not stored (the stand-in maps fields, so it acts on fields).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
