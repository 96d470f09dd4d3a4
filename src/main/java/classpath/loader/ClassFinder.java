/*
 * Resolves Kotlin reflection's Java class and package requests against one ClassLoader. findClass
 * rebuilds the JVM binary name from a ClassId and loads the class without initializing it,
 * returning null when the loader does not know it. findPackage wraps any name without checking
 * that the package exists.
 */
package classpath.loader;

import kotlin.text.StringsKt;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPackage;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;

import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ClassFinder implements JavaClassFinder {
    private final ClassLoader classLoader;

    @Override // load.java.JavaClassFinder
    public Set<String> knownClassNamesInPackage(FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        // Returns null rather than a set of names for every package.
        return null;
    }

    @Override // load.java.JavaClassFinder
    public JavaPackage findPackage(FqName fqName, boolean z) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return new ReflectJavaPackage(fqName);
    }

    public ClassFinder(ClassLoader classLoader) {
        Intrinsics.checkNotNullParameter(classLoader, "classLoader");
        this.classLoader = classLoader;
    }

    @Override // load.java.JavaClassFinder
    public JavaClass findClass(JavaClassFinder.Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        ClassId classId = request.getClassId();
        FqName packageFqName = classId.getPackageFqName();
        // Nested classes are separated by '$' in JVM names. Example: package a.b with relative
        // name Outer.Inner gives a.b.Outer$Inner; in the root package the name stays Outer$Inner.
        String replace = StringsKt.replace(classId.getRelativeClassName().asString(), '.', '$', false);
        if (!packageFqName.isRoot()) {
            replace = packageFqName.asString() + "." + replace;
        }
        Class<?> loadClassOrNull = ClassLoadingKt.loadClassOrNull(this.classLoader, replace);
        if (loadClassOrNull != null) {
            return new ReflectJavaClass(loadClassOrNull);
        }
        return null;
    }
}
