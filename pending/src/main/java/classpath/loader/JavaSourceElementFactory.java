package classpath.loader;

import reflect.ReflectJavaElement;

import jvm.Intrinsics;

import app.sources.JavaElementSource;
import app.sources.SourceElementFactory;
import app.modality.SourceFile;

import structure.JavaElement;

public final class JavaSourceElementFactory implements SourceElementFactory {
    /**
     * Single shared instance; the private constructor prevents others.
     */
    public static final JavaSourceElementFactory INSTANCE = new JavaSourceElementFactory();

    private JavaSourceElementFactory() {
    }

    @Override // app.sources.SourceElementFactory
    public JavaElementSource createSourceElement(JavaElement javaElement) {
        Intrinsics.checkNotNullParameter(javaElement, "javaElement");
        return new JavaSourceElement((ReflectJavaElement) javaElement);
    }

    /**
     * Source element backed by a reflected Java element, so it has no source file.
     */
    public static final class JavaSourceElement implements JavaElementSource {
        private final ReflectJavaElement javaElement;

        @Override // app.modality.SourceElement
        public SourceFile getContainingFile() {
            SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
            Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
            return sourceFile;
        }

        /**
         * Prints the class name followed by the wrapped element.
         */
        public String toString() {
            return JavaSourceElement.class.getName() + ": " + getJavaElement();
        }

        public JavaSourceElement(ReflectJavaElement javaElement) {
            Intrinsics.checkNotNullParameter(javaElement, "javaElement");
            this.javaElement = javaElement;
        }

        @Override // app.sources.JavaElementSource
        public ReflectJavaElement getJavaElement() {
            return this.javaElement;
        }
    }
}
