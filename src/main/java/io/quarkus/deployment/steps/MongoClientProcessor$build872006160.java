package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MongoClientProcessor$build872006160 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MongoClientProcessor.build");

        Object[] parameters = $quarkus$createArray();
        deploy_0(context, parameters);
    }

    // This method deploys the static init task and handles all bytecode recorders.
    public void deploy_0(StartupContext context, Object[] parameters) {

        // create recorder instance
        io.quarkus.mongodb.runtime.MongoClientRecorder recorder = new io.quarkus.mongodb.runtime.MongoClientRecorder();

        // invoke recorder method
        java.util.ArrayList bsonDiscriminators = new java.util.ArrayList();

        java.util.ArrayList connectionPoolListenerSuppliers = new java.util.ArrayList();

        // Both lists are empty and the flag is false; the supplier is stored for later lookup
        // under its key.
        Object supportSupplier = recorder.mongoClientSupportSupplier(bsonDiscriminators,
            connectionPoolListenerSuppliers, false);

        context.putValue("proxykey69", supportSupplier);
    }

    // This method creates an array to store all method parameters to pass to the static initialization section.
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
