package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");

        Object[] parameters = $quarkus$createArray();
        deploy_0(context, parameters);
    }

    // This method deploys the static init task and handles all bytecode recorders.
    public void deploy_0(StartupContext context, Object[] parameters) {

        // create recorder instance
        io.quarkus.runtime.BlockingOperationRecorder recorder = new io.quarkus.runtime.BlockingOperationRecorder();

        // invoke recorder method
        java.util.ArrayList controls = new java.util.ArrayList(1);
        // The single control comes from another step's context entry; if that step has not run, a
        // null is added to the list.
        Object control = context.getValue("proxykey35");
        controls.add(control);

        // Passes a one-element list, matching the initial capacity of one given above.
        recorder.control(controls);
    }

    // This method creates an array to store all method parameters to pass to the static initialization section.
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
