/*
 * Startup task that builds an HttpSecurityRecorder from the runtime and build-time HTTP
 * configuration, then keeps the basic authentication supplier in the startup context for later
 * steps. deploy sets the step's name on the context and then runs deploy_0.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * HttpSecurityProcessor.initBasicAuth
 */
public class HttpSecurityProcessor$initBasicAuth220773492 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpSecurityRecorder bytecodeRecorder = new HttpSecurityRecorder(new RuntimeValue(Config.HttpConfiguration_2),
            Config.HttpBuildTimeConfig);
        // Stored as proxykey39, the supplier of the BasicAuthenticationMechanism synthetic bean.
        context.putValue("proxykey39", bytecodeRecorder.setupBasicAuth(Config.HttpBuildTimeConfig));
    }

    public Object[] $quarkus$createArray() {
        // Always a new empty array, so this step passes nothing on to deploy_0.
        return new Object [] {
        };
    }
}
