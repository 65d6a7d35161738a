/*
 * Startup task that gives the ShutdownRecorder, built from the shutdown config, its list of
 * shutdown listeners. It reads the listener from the startup context, so the step that stores that
 * value must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;

/**
 * ShutdownBuildSteps.setupShutdown
 */
public class ShutdownBuildSteps$setupShutdown166623997 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownBuildSteps.setupShutdown");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ShutdownRecorder bytecodeRecorder = new ShutdownRecorder(Config.ShutdownConfig);
        // A capacity of 1 fits the single listener added next.
        ArrayList listeners = new ArrayList(1);
        // The graceful shutdown filter that VertxHttpProcessor.finalizeRouter stores under proxykey151.
        listeners.add(context.getValue("proxykey151"));
        bytecodeRecorder.setListeners(listeners);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
