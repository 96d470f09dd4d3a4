package classpath.loader;

import app.metadata.JvmMetadataVersion;

import serialization.ResourceNames;
import serialization.ResourceStreamCache;

import binary.KotlinBinaryClassFinder;

import jvm.Intrinsics;

import java.io.InputStream;

import builtins.BuiltInNames;

import naming.ClassId;
import naming.FqName;

import structure.JavaClass;

public final class KotlinClassFinder implements KotlinBinaryClassFinder {
    private final ClassLoader classLoader;
    private final ResourceStreamCache resourceStreams;

    public KotlinClassFinder(ClassLoader classLoader) {
        Intrinsics.checkNotNullParameter(classLoader, "classLoader");
        this.classLoader = classLoader;
        this.resourceStreams = new ResourceStreamCache();
    }

    @Override // binary.KotlinBinaryClassFinder
    public KotlinBinaryClassFinder.Result findKotlinClass(ClassId classId, JvmMetadataVersion jvmMetadataVersion) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(jvmMetadataVersion, "jvmMetadataVersion");
        return findKotlinClass(ClassIdNamesKt.getJvmClassName(classId));
    }

    @Override // binary.KotlinBinaryClassFinder
    public KotlinBinaryClassFinder.Result findKotlinClass(JavaClass javaClass, JvmMetadataVersion jvmMetadataVersion) {
        String asString;
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        Intrinsics.checkNotNullParameter(jvmMetadataVersion, "jvmMetadataVersion");
        FqName fqName = javaClass.getFqName();
        if (fqName == null || (asString = fqName.asString()) == null) {
            return null;
        }
        return findKotlinClass(asString);
    }

    /**
     * Gives null both when the loader can't find the class and when fromClass returns null for it.
     */
    private final KotlinBinaryClassFinder.Result findKotlinClass(String fqName) {
        Class<?> loadClassOrNull = ClassLoadingKt.loadClassOrNull(this.classLoader, fqName);
        KotlinClass fromClass = loadClassOrNull != null ? KotlinClass.Companion.fromClass(loadClassOrNull) : null;
        if (fromClass != null) {
            return new KotlinBinaryClassFinder.Result.KotlinClassFound(fromClass, null, 2, null);
        }
        return null;
    }

    @Override // binary.KotlinBinaryClassFinder
    public InputStream findBuiltInsData(FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        if (!packageFqName.isSubpackageOf(BuiltInNames.BUILT_INS_PACKAGE_FQ_NAME)) {
            return null;
        }
        return this.resourceStreams.getStream(ResourceNames.INSTANCE.toResourcePath(packageFqName));
    }
}
