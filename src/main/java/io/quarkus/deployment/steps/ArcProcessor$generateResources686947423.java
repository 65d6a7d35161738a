package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$generateResources686947423 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");

        Object[] parameters = $quarkus$createArray();
        deploy_0(context, parameters);
    }

    // This method deploys the static init task and handles all bytecode recorders.
    public void deploy_0(StartupContext context, Object[] parameters) {
        try {
            // create recorder instance
            io.quarkus.arc.runtime.ArcRecorder recorder = new io.quarkus.arc.runtime.ArcRecorder();

            // Later steps read the container back under this key, so it must be stored before
            // initBeanContainer looks it up a few lines below.
            context.putValue("proxykey135",
                recorder.getContainer((io.quarkus.runtime.ShutdownContext) context
                    .getValue("io.quarkus.runtime.ShutdownContext")));

            // invoke recorder method
            java.util.ArrayList listeners = new java.util.ArrayList(1);
            // This value is put into the context by the HTTP security step, so that step has to
            // run before this one or the list holds null.
            Object listener = context.getValue("proxykey50");
            listeners.add(listener);

            context.putValue("proxykey137", recorder
                .initBeanContainer((io.quarkus.arc.ArcContainer) context.getValue("proxykey135"), listeners));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // This method creates an array to store all method parameters to pass to the static initialization section.
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast lets a checked exception leave deploy without being wrapped; the
        // return type only lets callers write throw.
        throw (T) throwable;
    }
}
