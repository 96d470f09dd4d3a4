/*
 * Supplies Kotlin reflection with source elements for Java structure elements built from
 * reflection. The singleton factory wraps each element in a new JavaSourceElement. That element
 * keeps the wrapped element, reports no containing file, and puts its class name and the element
 * into toString.
 */
package classpath.loader;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public final class JavaSourceElementFactory implements kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElementFactory {
    public static final JavaSourceElementFactory INSTANCE = new JavaSourceElementFactory();

    private JavaSourceElementFactory() {
    }

    @Override // load.java.sources.JavaSourceElementFactory
    public JavaSourceElement source(JavaElement javaElement) {
        Intrinsics.checkNotNullParameter(javaElement, "javaElement");
        // Only ReflectJavaElement instances are accepted; any other JavaElement fails the cast
        // with ClassCastException.
        return new JavaSourceElement((ReflectJavaElement) javaElement);
    }

    public static final class JavaSourceElement implements kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElement {
        private final ReflectJavaElement javaElement;

        @Override // descriptors.SourceElement
        public SourceFile getContainingFile() {
            SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
            Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
            return sourceFile;
        }

        public String toString() {
            // Gives the nested class's binary name, then ": ", then the wrapped element's own
            // toString.
            return JavaSourceElement.class.getName() + ": " + getJavaElement();
        }

        public JavaSourceElement(ReflectJavaElement javaElement) {
            Intrinsics.checkNotNullParameter(javaElement, "javaElement");
            this.javaElement = javaElement;
        }

        @Override // load.java.sources.JavaSourceElement
        public ReflectJavaElement getJavaElement() {
            return this.javaElement;
        }
    }
}
