/*
 * Startup task that prepares the Swagger UI. It copies the UI files from the class path into a
 * fresh temporary directory and writes an index.html there. It then registers a shutdown task that
 * deletes the directory and stores a handler that serves it at /swagger-ui. Any exception along
 * the way is rethrown as IllegalStateException, which stops startup at this step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;
import io.quarkus.vertx.http.runtime.devmode.FileSystemStaticHandler.StaticWebRootConfiguration;
import io.smallrye.openapi.ui.IndexHtmlCreator;
import io.smallrye.openapi.ui.Option;

import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * SwaggerUiProcessor.registerSwaggerUiHandler
 */
public class SwaggerUiProcessor$registerSwaggerUiHandler1442412006 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        try {
            SwaggerUiRecorder bytecodeRecorder = new SwaggerUiRecorder();
            ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
            // The UI files are copied from the smallrye-open-api-ui jar into a directory that is
            // removed again at shutdown, with an index.html that loads the document from /swagger.
            Path directory = Files.createTempDirectory("swagger-ui");
            // getResource returns null when the folder is not on the class path; the
            // NullPointerException that follows is caught below and rethrown as
            // IllegalStateException.
            URI source = getClass().getClassLoader().getResource("META-INF/resources/openapi-ui/").toURI();
            // The folder's URI opens the archive that holds it as a file system. Both the file
            // system and the listing stream are closed when the block ends, after every copy.
            try (FileSystem jar = FileSystems.newFileSystem(source, Map.of());
                Stream<Path> files = Files.list(jar.provider().getPath(source))) {
                // Files.list yields only the folder's direct entries, so a nested folder is copied
                // as an empty directory without its contents.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, directory.resolve(file.getFileName().toString()));
                }
            }
            // This is written after the copies with the default options, so an index.html copied
            // from the jar is truncated and replaced.
            Files.write(directory.resolve("index.html"), IndexHtmlCreator.createIndexHtml(new HashMap(Map.of(Option.url, "/swagger",
                Option.oauth2RedirectUrl, "/swagger-ui/oauth2-redirect.html", Option.selfHref, "/swagger-ui/",
                Option.backHref, "/swagger-ui/"))));
            shutdownContext.addShutdownTask(() -> {
                try (Stream<Path> files = Files.walk(directory)) {
                    // A child path sorts after its parent, so reverse order deletes files before
                    // the folders that hold them; File.delete removes only empty folders. For
                    // example, dir/index.html comes before dir.
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            // The handler serves the files from the directory as a web root.
            ArrayList webRoots = new ArrayList(1);
            webRoots.add(new StaticWebRootConfiguration(directory.toString(), ""));
            // Stored as proxykey66, the handler of /swagger-ui and everything below it.
            context.putValue("proxykey66", bytecodeRecorder.handler(directory.toString(), "/swagger-ui", webRoots,
                Config.SwaggerUiRuntimeConfig, shutdownContext));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot prepare the Swagger UI files", e);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
