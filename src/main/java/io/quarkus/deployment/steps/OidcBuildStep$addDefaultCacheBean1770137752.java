package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");

        Object[] parameters = $quarkus$createArray();
        deploy_0(context, parameters);
    }

    // This method deploys the static init task and handles all bytecode recorders.
    public void deploy_0(StartupContext context, Object[] parameters) {

        // create recorder instance
        io.quarkus.oidc.runtime.OidcRecorder recorder = new io.quarkus.oidc.runtime.OidcRecorder();

        // invoke recorder method
        Object tokenCache = recorder.setupTokenCache(io.quarkus.runtime.generated.Config.OidcConfig,
            (java.util.function.Supplier) context.getValue("proxykey45"));

        // The cache result is stored so later steps can look it up by this key.
        context.putValue("proxykey60", tokenCache);
    }

    // This method creates an array to store all method parameters to pass to the static initialization section.
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
