/*
 * Creates the main router and its Mutiny router at startup and publishes them as "proxykey55" and
 * "proxykey56". The initializeRouter and finalizeRouter tasks read these keys, so this task has to
 * run before both.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {
    public void deploy(
            StartupContext context
    ) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(
            context,
            $quarkus$createArray()
        );
    }
    public void deploy_0(
            StartupContext context,
            Object[] params
    ) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        RuntimeValue<HttpConfiguration> httpConfigurationValue = new RuntimeValue(httpConfiguration);
        // Both configurations come from static fields of the generated Config class, so every
        // router task builds its recorder from the same objects.
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, httpConfigurationValue);
        Object vertxSupplier = context.getValue("proxykey45");
        context.putValue("proxykey55", recorder.initializeRouter((Supplier)vertxSupplier));
        // This reads back the router just stored, so createMutinyRouter is given the same
        // RuntimeValue that other tasks will get from "proxykey55".
        Object mainRouter = context.getValue("proxykey55");
        context.putValue("proxykey56", recorder.createMutinyRouter((RuntimeValue)mainRouter));
    }
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
