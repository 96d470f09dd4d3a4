/*
 * Turns a ClassId into the JVM binary class name that Class.forName expects, the same conversion
 * ClassFinder.findClass does inline.
 */
package classpath.loader;

import kotlin.text.StringsKt;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class ClassIdNamesKt {
    public static final String getJvmClassName(ClassId classId) {
        return buildJvmClassName(classId);
    }

    private static final String buildJvmClassName(ClassId classId) {
        // Example: package a.b with relative name Map.Entry gives a.b.Map$Entry.
        String replace = StringsKt.replace(classId.getRelativeClassName().asString(), '.', '$', false);
        if (classId.getPackageFqName().isRoot()) {
            return replace;
        }
        return classId.getPackageFqName() + "." + replace;
    }
}
