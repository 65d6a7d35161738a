/*
 * Builds the CORS handler from the runtime HTTP configuration and stores it in the startup context
 * as "proxykey26", where the finalizeRouter task reads it back and wraps it in the priority-300
 * filter.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {
    public void deploy(
            StartupContext context
    ) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(
            context,
            $quarkus$createArray()
        );
    }
    public void deploy_0(
            StartupContext context,
            Object[] params
    ) {
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        // The recorder is used once and then dropped; only the handler it returns is kept in the
        // context.
        context.putValue("proxykey26", new CORSRecorder(httpConfiguration).corsHandler());
    }
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
