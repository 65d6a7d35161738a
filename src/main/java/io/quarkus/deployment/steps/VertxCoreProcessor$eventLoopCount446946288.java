/*
 * Startup task that computes the event loop thread count from the Vert.x configuration and keeps
 * the result in the startup context for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * VertxCoreProcessor.eventLoopCount
 */
public class VertxCoreProcessor$eventLoopCount446946288 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // The recorder takes no constructor arguments; the configuration is passed to
        // calculateEventLoopThreads instead.
        VertxCoreRecorder bytecodeRecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        // Stored as proxykey28, the number of IO threads that openSocket reads.
        context.putValue("proxykey28", bytecodeRecorder.calculateEventLoopThreads(Config.VertxConfiguration));
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
