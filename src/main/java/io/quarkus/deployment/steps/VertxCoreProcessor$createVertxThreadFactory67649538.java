/*
 * Startup task that asks a VertxCoreRecorder for a thread factory, passing a launch mode fixed to
 * NORMAL, and keeps the result in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * VertxCoreProcessor.createVertxThreadFactory
 */
public class VertxCoreProcessor$createVertxThreadFactory67649538 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // Each Vert.x core step creates its own new recorder like this one.
        VertxCoreRecorder bytecodeRecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        LaunchMode mode = LaunchMode.NORMAL;
        // Stored as proxykey29, the thread factory of the worker pool in ThreadPoolSetup.
        context.putValue("proxykey29", bytecodeRecorder.createThreadFactory(mode));
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
