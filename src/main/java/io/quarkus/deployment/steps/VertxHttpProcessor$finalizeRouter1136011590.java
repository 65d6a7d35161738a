/*
 * Completes HTTP routing at startup after the other router tasks have run. It creates a
 * graceful-shutdown handler and mounts the router stored by the initializeRouter task on the main
 * router under "/q/". It then wraps the CORS, authentication and permission handlers in filters
 * and passes them to the recorder's finalizeRouter, along with the routers, the Vert.x supplier,
 * the executor and the configuration. Every handler and router comes from the shared
 * StartupContext, so the tasks that put "proxykey26", "proxykey55", "proxykey56" and "proxykey149"
 * must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    public void deploy(
            StartupContext context
    ) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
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
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, httpConfigurationValue);
        // Stored before it is read back below, so the handler passed to finalizeRouter is this
        // exact instance.
        context.putValue("proxykey151", recorder.createGracefulShutdownHandler());
        Object mainRouter = context.getValue("proxykey55");
        Object frameworkRouter = context.getValue("proxykey149");
        // Both values are cast to RuntimeValue, so a context entry of another type fails here with
        // a ClassCastException.
        recorder.mountFrameworkRouter((RuntimeValue)mainRouter, (RuntimeValue)frameworkRouter, "/q/");
        // The capacity of 3 matches the three filters added below. Each filter gets its own
        // priority (300 for CORS, 200 for authentication, 100 for permission), and the recorder
        // receives all three as one list.
        ArrayList filters = new ArrayList(3);
        Filters.SimpleFilter corsFilter = new Filters.SimpleFilter();
        Object corsHandler = context.getValue("proxykey26");
        corsFilter.setHandler((Handler)corsHandler);
        corsFilter.setPriority(300);
        filters.add(corsFilter);
        Filters.SimpleFilter authenticationFilter = new Filters.SimpleFilter();
        Object authenticationHandler = context.getValue("proxykey43");
        authenticationFilter.setHandler((Handler)authenticationHandler);
        authenticationFilter.setPriority(200);
        filters.add(authenticationFilter);
        Filters.SimpleFilter permissionFilter = new Filters.SimpleFilter();
        Object permissionHandler = context.getValue("proxykey48");
        permissionFilter.setHandler((Handler)permissionHandler);
        permissionFilter.setPriority(100);
        filters.add(permissionFilter);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig_2;
        Optional emptyOptional = Optional.empty();
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        Object beanContainer = context.getValue("proxykey137");
        Object consumer = context.getValue("proxykey143");
        Object vertxSupplier = context.getValue("proxykey45");
        // This reads the same key as mainRouter above, so it is the same router object, which now
        // has the framework router mounted on it.
        Object router = context.getValue("proxykey55");
        Object mutinyRouter = context.getValue("proxykey56");
        LaunchMode launchMode = LaunchMode.NORMAL;
        Object gracefulShutdownFilter = context.getValue("proxykey151");
        Object executor = context.getValue("proxykey33");
        // The root path "/", LaunchMode.NORMAL, the empty Optional, the false flag and the null
        // argument are all fixed literals here, so changing this routing behaviour means changing
        // them.
        recorder.finalizeRouter((BeanContainer)beanContainer, (Consumer)consumer, filters, (Supplier)vertxSupplier, liveReloadConfig, emptyOptional, (RuntimeValue)router, (RuntimeValue)mutinyRouter, "/", launchMode, false, null, (GracefulShutdownFilter)gracefulShutdownFilter, shutdownConfig, (Executor)executor);
    }
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
