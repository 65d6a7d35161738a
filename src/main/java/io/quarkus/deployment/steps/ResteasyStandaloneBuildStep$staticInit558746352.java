/*
 * Startup task that prepares the standalone RESTEasy deployment during static init, reading the
 * runtime HTTP configuration through a RuntimeValue. deploy sets the build step name and then runs
 * deploy_0, which creates the recorder and hands it a fresh ResteasyDeploymentImpl.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;

/**
 * ResteasyStandaloneBuildStep.staticInit
 */
public class ResteasyStandaloneBuildStep$staticInit558746352 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // The HTTP configuration is wrapped in a RuntimeValue, the same way as in the other steps
        // that read it.
        ResteasyStandaloneRecorder bytecodeRecorder = new ResteasyStandaloneRecorder(new RuntimeValue(Config.HttpConfiguration_2));
        // The repository holds no JAX-RS resources, so the deployment at "/" starts empty; without
        // this call vertxRequestHandler in ResteasyStandaloneBuildStep.boot returns null.
        bytecodeRecorder.staticInit(new ResteasyDeploymentImpl(), "/");
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
