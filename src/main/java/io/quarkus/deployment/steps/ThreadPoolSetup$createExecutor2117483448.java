/*
 * Builds the application's executor. deploy_0 creates an ExecutorRecorder from
 * Config.ThreadPoolConfig and reads the shutdown context, the thread factory (proxykey29) and the
 * context handler (proxykey30) from the StartupContext. It then calls setupRunTime with the NORMAL
 * launch mode. The result goes under proxykey33, which VertxCoreProcessor.build reads as its
 * ExecutorService, so this task has to run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

/**
 * ThreadPoolSetup.createExecutor
 */
public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ThreadPoolConfig threadPoolConfig = Config.ThreadPoolConfig;
        ExecutorRecorder bytecodeRecorder = new ExecutorRecorder(threadPoolConfig);
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode mode = LaunchMode.NORMAL;
        Object threadFactory = context.getValue("proxykey29");
        Object contextHandler = context.getValue("proxykey30");
        // Each cast throws ClassCastException if the stored value has a different type.
        Object executor = bytecodeRecorder.setupRunTime((ShutdownContext) shutdownContext, mode, (ThreadFactory) threadFactory, (ContextHandler) contextHandler);
        context.putValue("proxykey33", executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
