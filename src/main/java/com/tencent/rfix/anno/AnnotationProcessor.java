/*
 * Generates one application class source for each type annotated with ApplicationLike or
 * ApplicationProxy by filling in a template resource. In each round, process collects the
 * annotated types and resolves the target application name from the annotation; a name starting
 * with '.' is taken relative to the annotated type's package. It then reads the matching template
 * whole, substitutes its %...% placeholders and writes the result through the Filer as a new
 * source file. Both paths share processMainProcessName and the processing environment's Filer and
 * Messager, and an I/O failure is reported as a compiler error instead of aborting the build.
 */
package com.tencent.rfix.anno;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * APT annotation processor
 *
 */
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class AnnotationProcessor extends AbstractProcessor {

    /**
     * Classpath resources read afresh for every annotated type; the leading slash makes
     * getResourceAsStream resolve them from the classpath root, not from this class's package.
     */
    private static final String RFIX_APPLICATION_TEMPLATE_PATH  = "/RFixApplication.template";
    private static final String RFIX_PROXY_APPLICATION_TEMPLATE_PATH = "/RFixProxyApplication.template";

    /**
     * Declares the two annotations by fully qualified name so the compiler hands their elements to
     * this processor.
     */
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new LinkedHashSet<String>();
        annotations.add(ApplicationLike.class.getName());
        annotations.add(ApplicationProxy.class.getName());
        return annotations;
    }

    /**
     * Handles ApplicationLike types before ApplicationProxy types; returning true claims both
     * annotations so no other processor is asked to handle them.
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> applicationLikeSet = roundEnv.getElementsAnnotatedWith(ApplicationLike.class);
        processApplicationLike(applicationLikeSet);
        Set<? extends Element> applicationProxySet = roundEnv.getElementsAnnotatedWith(ApplicationProxy.class);
        processApplicationProxy(applicationProxySet);
        return true;
    }

    /**
     * Turns mainProcess into Java source text: an empty value becomes the literal null, otherwise
     * it is wrapped in double quotes, e.g. app:main becomes "app:main" with the quotes included.
     */
    private String processMainProcessName(String mainProcess) {
        return (mainProcess == null || mainProcess.length() == 0) ? "null" : String.format("\"%s\"", mainProcess);
    }


    protected void processApplicationLike(Set<? extends Element> elements) {
        final String TEMPLATE = RFIX_APPLICATION_TEMPLATE_PATH;
        for (Element e : elements) {
            ApplicationLike likeAnnotation = e.getAnnotation(ApplicationLike.class);
            // The annotated type must sit in a named package, and the resolved application name
            // must contain a dot; otherwise lastIndexOf returns -1 and substring throws.
            String likePath = ((TypeElement) e).getQualifiedName().toString();
            String likePackage = likePath.substring(0, likePath.lastIndexOf('.'));
            String likeName = likePath.substring(likePath.lastIndexOf('.') + 1);
            String appName = likeAnnotation.application();
            // A leading dot makes the name relative: for com.example.app.SampleLike with
            // application ".MyApp" this yields com.example.app.MyApp, split into package
            // com.example.app and class MyApp.
            if (appName.startsWith(".")) appName = likePackage + appName;
            String appPackage = appName.substring(0, appName.lastIndexOf('.'));
            String appClass = appName.substring(appName.lastIndexOf('.') + 1);
            String mainProcessName = processMainProcessName(likeAnnotation.mainProcess());

            // read rfix application template
            InputStream is = AnnotationProcessor.class.getResourceAsStream(TEMPLATE);
            // replace variables in file
            Scanner scanner = new Scanner(is);
            String fileContent;
            try {
                // The \A delimiter matches only at the start of input, so next() returns the
                // entire template as a single token.
                fileContent = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
            // The patterns are regular expressions, though these contain no metacharacters;
            // %APPLICATION% cannot match inside %APPLICATION_LIKE% because of the underscore, so
            // the order of these calls does not change the result.
            fileContent = fileContent.replaceAll("%PACKAGE%", appPackage);
            fileContent = fileContent.replaceAll("%APPLICATION%", appClass);
            fileContent = fileContent.replaceAll("%APPLICATION_LIKE%", likePackage + "." + likeName);
            fileContent = fileContent.replaceAll("%MAIN_PROCESS%", mainProcessName);

            try {
                // The generated type takes the application's qualified name; creating the same
                // name twice, as when two annotated types name one application, makes the Filer
                // throw, which is reported as an error below.
                JavaFileObject source = processingEnv.getFiler().createSourceFile(
                        appPackage + "." + appClass);
                processingEnv.getMessager().
                        printMessage(Diagnostic.Kind.NOTE, "Creating " + source.toUri());
                Writer writer = source.openWriter();
                // Closing the Filer's writer in finally releases it even if writing throws.
                try {
                    PrintWriter pw = new PrintWriter(writer);
                    pw.print(fileContent);
                    pw.flush();
                } finally {
                    writer.close();
                }
            } catch (IOException x) {
                // Reports the failure as a compiler error and continues with the next annotated
                // type.
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, x.toString());
            }
        }
    }

    /**
     * Mirrors processApplicationLike, but reads the proxy template and puts the annotated type
     * into %APPLICATION_DELEGATE% instead of %APPLICATION_LIKE%.
     */
    protected void processApplicationProxy(Set<? extends Element> elements) {
        final String TEMPLATE = RFIX_PROXY_APPLICATION_TEMPLATE_PATH;
        for (Element e : elements) {
            ApplicationProxy proxyAnnotation = e.getAnnotation(ApplicationProxy.class);
            String proxyPath = ((TypeElement) e).getQualifiedName().toString();
            String proxyPackage = proxyPath.substring(0, proxyPath.lastIndexOf('.'));
            String proxyName = proxyPath.substring(proxyPath.lastIndexOf('.') + 1);
            String appName = proxyAnnotation.application();
            // Relative names resolve against the proxy's package, exactly as in
            // processApplicationLike.
            if (appName.startsWith(".")) appName = proxyPackage + appName;
            String appPackage = appName.substring(0, appName.lastIndexOf('.'));
            String appClass = appName.substring(appName.lastIndexOf('.') + 1);
            String mainProcessName = processMainProcessName(proxyAnnotation.mainProcess());

            // read rfix application template
            InputStream is = AnnotationProcessor.class.getResourceAsStream(TEMPLATE);
            // replace variables in file
            Scanner scanner = new Scanner(is);
            String fileContent;
            try {
                fileContent = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
            fileContent = fileContent.replaceAll("%PACKAGE%", appPackage);
            fileContent = fileContent.replaceAll("%APPLICATION%", appClass);
            fileContent = fileContent.replaceAll("%APPLICATION_DELEGATE%", proxyPackage + "." + proxyName);
            fileContent = fileContent.replaceAll("%MAIN_PROCESS%", mainProcessName);

            try {
                JavaFileObject source = processingEnv.getFiler().createSourceFile(
                        appPackage + "." + appClass);
                processingEnv.getMessager().
                        printMessage(Diagnostic.Kind.NOTE, "Creating " + source.toUri());
                Writer writer = source.openWriter();
                try {
                    PrintWriter pw = new PrintWriter(writer);
                    pw.print(fileContent);
                    pw.flush();
                } finally {
                    writer.close();
                }
            } catch (IOException x) {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, x.toString());
            }
        }
    }

}
