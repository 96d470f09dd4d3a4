/*
 * Finds Kotlin classes and built-in metadata for Kotlin reflection through one ClassLoader. Both
 * findKotlinClassOrContent overloads reduce the request to a class name and share findKotlinClass,
 * which loads the class without initializing it and wraps it as a ReflectKotlinClass result. A
 * class that cannot be loaded or wrapped yields null. findBuiltInsData serves serialized built-ins
 * only for packages under the standard built-ins package, reading them as resources.
 */
package classpath.loader;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInSerializerProtocol;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsResourceLoader;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder.Result;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.FqNamesUtilKt;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;

public final class KotlinClassFinder implements kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder {
    private final ClassLoader classLoader;
    /**
     * Created once per finder and used only by findBuiltInsData.
     */
    private final BuiltInsResourceLoader resourceStreams;

    public KotlinClassFinder(ClassLoader classLoader) {
        Intrinsics.checkNotNullParameter(classLoader, "classLoader");
        this.classLoader = classLoader;
        this.resourceStreams = new BuiltInsResourceLoader();
    }

    @Override // load.kotlin.KotlinClassFinder
    public Result findKotlinClassOrContent(ClassId classId, MetadataVersion jvmMetadataVersion) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(jvmMetadataVersion, "jvmMetadataVersion");
        // The ClassId is first turned into a JVM binary name, so nested classes are looked up with
        // '$' separators.
        return findKotlinClass(ClassIdNamesKt.getJvmClassName(classId));
    }

    @Override // load.kotlin.KotlinClassFinder
    public Result findKotlinClassOrContent(JavaClass javaClass, MetadataVersion jvmMetadataVersion) {
        String asString;
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        Intrinsics.checkNotNullParameter(jvmMetadataVersion, "jvmMetadataVersion");
        FqName fqName = javaClass.getFqName();
        // A class without a fully qualified name gives null; otherwise its dotted name is passed
        // to the loader unchanged.
        if (fqName == null || (asString = fqName.asString()) == null) {
            return null;
        }
        return findKotlinClass(asString);
    }

    private final Result findKotlinClass(String fqName) {
        Class<?> loadClassOrNull = ClassLoadingKt.loadClassOrNull(this.classLoader, fqName);
        // A null from the factory becomes a null result, just as a failed load does.
        ReflectKotlinClass fromClass = loadClassOrNull != null ? ReflectKotlinClass.Factory.create(loadClassOrNull) : null;
        if (fromClass != null) {
            // The result carries the reflected class and no byte content.
            return new Result.KotlinClass(fromClass, null);
        }
        return null;
    }

    @Override // serialization.deserialization.KotlinMetadataFinder
    public InputStream findBuiltInsData(FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        // Packages outside the built-ins package get null without touching the resource loader.
        if (!FqNamesUtilKt.isSubpackageOf(packageFqName, StandardNames.BUILT_INS_PACKAGE_FQ_NAME)) {
            return null;
        }
        try {
            return this.resourceStreams.loadResource(BuiltInSerializerProtocol.INSTANCE.getBuiltInsFilePath(packageFqName));
        } catch (IOException e) {
            // An IOException from loading the resource is rethrown unchecked, so callers see a
            // failure rather than null.
            throw new UncheckedIOException(e);
        }
    }
}
