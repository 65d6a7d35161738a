/*
 * Startup task that finds every ThreadContextProvider and ContextManagerExtension on the class
 * path with ServiceLoader, then hands both lists to the context propagation recorder during static
 * init.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * SmallRyeContextPropagationProcessor.buildStatic
 */
public class SmallRyeContextPropagationProcessor$buildStatic47040904 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        SmallRyeContextPropagationRecorder bytecodeRecorder = new SmallRyeContextPropagationRecorder();
        ArrayList providers = new ArrayList();
        // ServiceLoader.load uses the thread context class loader, and forEach instantiates each
        // provider as it reaches it. A provider that cannot be loaded throws
        // ServiceConfigurationError. With no entries the list stays empty and is still passed on.
        ServiceLoader.load(ThreadContextProvider.class).forEach(providers::add);
        ArrayList extensions = new ArrayList();
        ServiceLoader.load(ContextManagerExtension.class).forEach(extensions::add);
        // Must run before SmallRyeContextPropagationProcessor.build, whose configureRuntime needs these.
        bytecodeRecorder.configureStaticInit(providers, extensions);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
