/*
 * Configures the Vert.x instance supplied under "proxykey45", then forces it to start and stores
 * the result of forceStart as "proxykey90". Configuration is called first, so the instance has its
 * shutdown context and launch mode before forceStart runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    public void deploy(
            StartupContext context
    ) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(
            context,
            $quarkus$createArray()
        );
    }
    public void deploy_0(
            StartupContext context,
            Object[] params
    ) {
        VertxRecorder recorder = new VertxRecorder();
        // Both maps stay empty, so configureVertx receives no message consumer configurations and
        // no codecs keyed by class.
        HashMap messageConsumerConfigurations = new HashMap();
        HashMap codecByClass = new HashMap();
        Object vertxSupplier = context.getValue("proxykey45");
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureVertx((Supplier)vertxSupplier, messageConsumerConfigurations, launchMode, (ShutdownContext)shutdownContext, codecByClass);
        // This is a second lookup of the same key, giving the same supplier that configureVertx
        // just received.
        Object vertxSupplier2 = context.getValue("proxykey45");
        context.putValue("proxykey90", recorder.forceStart((Supplier)vertxSupplier2));
    }
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
