/*
 * Loads a class by name through a given loader without running its static initializers, and maps
 * only ClassNotFoundException to null; other errors from Class.forName still propagate.
 */
package classpath.loader;

import kotlin.jvm.internal.Intrinsics;

public final class ClassLoadingKt {
    public static final Class<?> loadClassOrNull(ClassLoader classLoader, String fqName) {
        Intrinsics.checkNotNullParameter(classLoader, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        try {
            return Class.forName(fqName, false, classLoader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
