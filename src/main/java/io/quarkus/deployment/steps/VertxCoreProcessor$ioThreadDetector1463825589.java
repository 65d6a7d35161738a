/*
 * Obtains an I/O thread detector from a new VertxCoreRecorder and stores it in the StartupContext
 * under proxykey35. It reads nothing from the context, so it depends on no other task's output.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * VertxCoreProcessor.ioThreadDetector
 */
public class VertxCoreProcessor$ioThreadDetector1463825589 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder bytecodeRecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        Object detector = bytecodeRecorder.detector();
        // Any task that reads proxykey35 needs this task to have run first.
        context.putValue("proxykey35", detector);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
