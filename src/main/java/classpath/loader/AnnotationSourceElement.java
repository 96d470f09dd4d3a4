/*
 * Wraps a runtime annotation as a Kotlin reflection source element that reports no containing
 * file. The constructor rejects a null annotation, and getAnnotation returns the stored instance.
 */
package classpath.loader;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

public final class AnnotationSourceElement implements SourceElement {
    private final Annotation annotation;

    @Override
    public SourceFile getContainingFile() {
        SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
        Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
        return sourceFile;
    }

    public AnnotationSourceElement(Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }
}
