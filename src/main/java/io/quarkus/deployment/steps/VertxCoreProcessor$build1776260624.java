/*
 * Starts Vert.x. deploy_0 passes configureVertx the VertxConfiguration, the NORMAL launch mode,
 * the shutdown context, an empty customizer list and the executor that
 * ThreadPoolSetup.createExecutor stored under proxykey33. It then stores the Vertx object under
 * proxykey45 and the main and boss event loop group suppliers under proxykey51 and proxykey52.
 * SyntheticBeansProcessor.initRuntime registers all three as beans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * VertxCoreProcessor.build
 */
public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder bytecodeRecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        VertxConfiguration vertxConfiguration = Config.VertxConfiguration;
        // Left empty, so configureVertx receives no customizers.
        ArrayList customizers = new ArrayList();
        LaunchMode mode = LaunchMode.NORMAL;
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object executor = context.getValue("proxykey33");
        Object vertx = bytecodeRecorder.configureVertx(vertxConfiguration, mode, (ShutdownContext) shutdownContext, customizers, (ExecutorService) executor);
        context.putValue("proxykey45", vertx);
        // Fetched only after configureVertx returns. initRuntime reads proxykey51 as the main
        // EventLoopGroup and proxykey52 as the boss one, so swapping these keys would swap the two
        // beans.
        Object mainEventLoopGroup = bytecodeRecorder.mainSupplier();
        context.putValue("proxykey51", mainEventLoopGroup);
        Object bossEventLoopGroup = bytecodeRecorder.bossSupplier();
        context.putValue("proxykey52", bossEventLoopGroup);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
