/*
 * Startup task that gets the execution context handler from a new VertxCoreRecorder and keeps it
 * in the startup context; it reads no configuration.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * VertxCoreProcessor.executionContextHandler
 */
public class VertxCoreProcessor$executionContextHandler1687087088 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Sets the build step name on the context before deploy_0 runs.
        context.setCurrentBuildStepName("VertxCoreProcessor.executionContextHandler");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder bytecodeRecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        // Stored as proxykey30, the context handler of the worker pool in ThreadPoolSetup.
        context.putValue("proxykey30", bytecodeRecorder.executionContextHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
