/*
 * Builds HTTP security objects at startup and publishes them in the StartupContext: an
 * authentication handler under proxykey43, a permission-check handler under proxykey48, and, from
 * a map of policy names to policy suppliers, the result of initPermissions under proxykey50.
 * deploy names the build step, then runs deploy_0 with an empty parameter array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // The step name is set before deploy_0 runs, so it is already in place during every
        // recorder call below.
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");

        Object[] parameters = $quarkus$createArray();
        deploy_0(context, parameters);
    }

    // This method deploys the static init task and handles all bytecode recorders.
    public void deploy_0(StartupContext context, Object[] parameters) {

        // create recorder instance
        io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder recorder = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(
            new io.quarkus.runtime.RuntimeValue(),
            io.quarkus.runtime.generated.Config.HttpBuildTimeConfig);

        Object authenticationHandler = recorder.authenticationMechanismHandler(true);

        // The handler goes into the shared context by key rather than a field, so it stays
        // reachable after this task returns.
        context.putValue("proxykey43", authenticationHandler);

        Object permissionHandler = recorder.permissionCheckHandler();

        context.putValue("proxykey48", permissionHandler);

        // Runtime (synthetic proxy) parameters
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig buildTimeConfig = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;

        // Byte code parameters
        java.util.HashMap policies = new java.util.HashMap();

        // Each policy object is wrapped in a SupplierImpl whose value is set before the map entry
        // is added; the map keys are the policy names that initPermissions receives.
        io.quarkus.vertx.http.runtime.security.SupplierImpl authenticatedPolicy = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        authenticatedPolicy.setValue(new io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy());
        policies.put("authenticated", authenticatedPolicy);

        io.quarkus.vertx.http.runtime.security.SupplierImpl denyPolicy = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        denyPolicy.setValue(new io.quarkus.vertx.http.runtime.security.DenySecurityPolicy());
        policies.put("deny", denyPolicy);

        io.quarkus.vertx.http.runtime.security.SupplierImpl permitPolicy = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        permitPolicy.setValue(new io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy());
        policies.put("permit", permitPolicy);

        // invoke recorder method
        Object permissionsListener = recorder.initPermissions(buildTimeConfig, policies);

        // ArcProcessor's generateResources task reads proxykey50 as the listener it passes to
        // initBeanContainer, so this task has to run before that one.
        context.putValue("proxykey50", permissionsListener);
    }

    // This method creates an array to store all method parameters to pass to the static initialization section.
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
