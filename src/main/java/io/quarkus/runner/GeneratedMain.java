package io.quarkus.runner;

import io.quarkus.runtime.ApplicationLifecycleManager;
import io.quarkus.runtime.Quarkus;

import sun.misc.Signal;

/**
 * The main class of the jar: Quarkus.run starts ApplicationImpl and stops it when asked to. SIGTERM
 * asks for a stop with exit code 0, where the JVM's shutdown hook alone would exit with 143.
 */
public class GeneratedMain {
    public static void main(String... args) {
        // Installed before Quarkus.run, which returns only once the application has stopped.
        Signal.handle(new Signal("TERM"), signal -> ApplicationLifecycleManager.exit(0));
        Quarkus.run(args);
    }
}
