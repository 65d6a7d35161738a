/*
 * Startup task that builds the OpenAPI document handler from the OpenAPI runtime config and keeps
 * it in the startup context, where later steps read it by its key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

/**
 * SmallRyeOpenApiProcessor.handler
 */
public class SmallRyeOpenApiProcessor$handler606064455 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // The recorder reads the HTTP configuration through a RuntimeValue, the same way as the
        // other OpenAPI step.
        OpenApiRecorder bytecodeRecorder = new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration_2));
        // Stored as proxykey73, the handler of /swagger and its .json, .yaml and .yml forms.
        context.putValue("proxykey73", bytecodeRecorder.handler(Config.OpenApiRuntimeConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
