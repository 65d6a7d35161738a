package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The main class of the jar: Quarkus.run starts ApplicationImpl and stops it on SIGTERM.
 */
public class GeneratedMain {
    public static void main(String... args) {
        Quarkus.run(args);
    }
}
