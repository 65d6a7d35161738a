/*
 * Starts the HTTP server at startup. It reads the Vert.x supplier, the ShutdownContext and the I/O
 * thread supplier ("proxykey28") from the StartupContext. It passes them to the recorder's
 * startServer with LaunchMode.NORMAL, an empty WebSocket sub-protocol list and fixed boolean
 * flags. Any throwable from this work is caught and thrown again unchanged through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    public void deploy(
            StartupContext context
    ) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(
            context,
            $quarkus$createArray()
        );
    }
    public void deploy_0(
            StartupContext context,
            Object[] params
    ) {
        try {
            HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
            HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
            RuntimeValue<HttpConfiguration> httpConfigurationValue = new RuntimeValue(httpConfiguration);
            VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, httpConfigurationValue);
            ArrayList websocketSubProtocols = new ArrayList();
            Object vertxSupplier = context.getValue("proxykey45");
            // Unlike the other values, this one is looked up by the ShutdownContext class name
            // rather than by a "proxykey" entry.
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            LaunchMode launchMode = LaunchMode.NORMAL;
            Object ioThreads = context.getValue("proxykey28");
            recorder.startServer((Supplier)vertxSupplier, (ShutdownContext)shutdownContext, launchMode, false, true, (Supplier)ioThreads, websocketSubProtocols, false);
        } catch(Throwable thrown) {
            // rethrow throws the caught object itself, so a checked exception or an Error leaves
            // deploy_0 with its original type, even though the method declares no throws clause.
            rethrow(thrown);
        }
    }
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
    // Rethrows any throwable unchecked, bypassing the compiler's checked-exception rules
    private static < T extends Throwable > RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}
