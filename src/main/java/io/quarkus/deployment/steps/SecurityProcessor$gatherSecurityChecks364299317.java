/*
 * Registers security checks at startup. deploy_0 creates two instances each of the rolesAllowed,
 * permitAll, authenticated and denyAll checks and stores them in the StartupContext under
 * proxykey76 to proxykey83. It then makes a builder, stored under proxykey85. Each addMethod call
 * binds one stored check to an interceptor method, named by class, method name and parameter
 * types, and create finishes the builder. Values are read back from the context by key, so each
 * putValue has to come before the calls that read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");

        Object[] parameters = $quarkus$createArray();
        // deploy_0 builds and stores every check itself, so nothing is passed through the
        // parameter array.
        deploy_0(context, parameters);
    }

    // This method deploys the static init task and handles all bytecode recorders.
    public void deploy_0(StartupContext context, Object[] parameters) {

        // create recorder instance
        io.quarkus.security.runtime.SecurityCheckRecorder recorder = new io.quarkus.security.runtime.SecurityCheckRecorder();

        // invoke recorder method
        String[] roles = new String[] { "" };

        // rolesAllowed takes the array of role names; this check, stored under proxykey76, is
        // later bound to the RolesAllowedInterceptor constructor entry.
        Object rolesAllowedCheck = recorder.rolesAllowed(roles);

        context.putValue("proxykey76", rolesAllowedCheck);

        // invoke recorder method
        String[] interceptRoles = new String[] { "" };

        // A second check built the same way is kept apart under proxykey77 and goes to the
        // intercept entry of the same interceptor.
        Object interceptRolesAllowedCheck = recorder.rolesAllowed(interceptRoles);

        context.putValue("proxykey77", interceptRolesAllowedCheck);

        // invoke recorder method
        Object permitAllCheck = recorder.permitAll();

        // The other checks pair up the same way: the first check of each kind is bound to its
        // interceptor's <init> entry and the second to its intercept entry, as with proxykey76 and
        // proxykey77.
        context.putValue("proxykey78", permitAllCheck);

        // invoke recorder method
        Object interceptPermitAllCheck = recorder.permitAll();

        context.putValue("proxykey79", interceptPermitAllCheck);

        // invoke recorder method
        Object authenticatedCheck = recorder.authenticated();

        context.putValue("proxykey80", authenticatedCheck);

        // invoke recorder method
        Object interceptAuthenticatedCheck = recorder.authenticated();

        context.putValue("proxykey81", interceptAuthenticatedCheck);

        // invoke recorder method
        Object denyAllCheck = recorder.denyAll();

        context.putValue("proxykey82", denyAllCheck);

        // invoke recorder method
        Object interceptDenyAllCheck = recorder.denyAll();

        context.putValue("proxykey83", interceptDenyAllCheck);

        // invoke recorder method
        Object builder = recorder.newBuilder();

        // The builder is put in the context before any addMethod call, because each call fetches
        // it by proxykey85 and casts it to RuntimeValue; run earlier, those calls would have no
        // builder to fetch.
        context.putValue("proxykey85", builder);

        // invoke recorder method
        String[] denyAllInitParams = new String[] {};

        // An empty parameter-type array describes a method with no parameters, as for these <init>
        // entries, while the intercept entries list javax.interceptor.InvocationContext as their
        // sole parameter type.
        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>",
            denyAllInitParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey82"));

        // invoke recorder method
        String[] authenticatedInitParams = new String[] {};

        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>",
            authenticatedInitParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey80"));

        // invoke recorder method
        String[] authenticatedInterceptParams = new String[] { "javax.interceptor.InvocationContext" };

        // The check stored under proxykey81 is cast to SecurityCheck; the cast throws
        // ClassCastException if authenticated() returned another type.
        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept",
            authenticatedInterceptParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey81"));

        // invoke recorder method
        String[] rolesAllowedInitParams = new String[] {};

        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>",
            rolesAllowedInitParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey76"));

        // invoke recorder method
        String[] rolesAllowedInterceptParams = new String[] { "javax.interceptor.InvocationContext" };

        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept",
            rolesAllowedInterceptParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey77"));

        // invoke recorder method
        String[] denyAllInterceptParams = new String[] { "javax.interceptor.InvocationContext" };

        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept",
            denyAllInterceptParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey83"));

        // invoke recorder method
        String[] permitAllInitParams = new String[] {};

        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>",
            permitAllInitParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey78"));

        // invoke recorder method
        String[] permitAllInterceptParams = new String[] { "javax.interceptor.InvocationContext" };

        // This is the last of eight addMethod calls, one per interceptor and method pair; create
        // runs only after all eight, so every entry is in the builder when it is finished.
        recorder.addMethod((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept",
            permitAllInterceptParams,
            (io.quarkus.security.spi.runtime.SecurityCheck) context.getValue("proxykey79"));

        // invoke recorder method
        recorder.create((io.quarkus.runtime.RuntimeValue) context
            .getValue("proxykey85"));
    }

    // This method creates an array to store all method parameters to pass to the static initialization section.
    public Object[] $quarkus$createArray() {
        // A zero-length array, so deploy has no values to forward to deploy_0.
        return new Object[0];
    }
}
