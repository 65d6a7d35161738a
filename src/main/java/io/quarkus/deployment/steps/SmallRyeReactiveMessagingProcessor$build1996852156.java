/*
 * Startup task that creates the reactive messaging context and stores it in the startup context
 * under proxykey113, where later steps can read it by that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;

import java.util.ArrayList;

/**
 * SmallRyeReactiveMessagingProcessor.build
 */
public class SmallRyeReactiveMessagingProcessor$build1996852156 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Sets the build step name on the context before deploy_0 runs.
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // This recorder takes no configuration, unlike the HTTP recorders in these steps.
        SmallRyeReactiveMessagingRecorder bytecodeRecorder = new SmallRyeReactiveMessagingRecorder();
        // The application declares no mediators, workers, emitters or channels, so all four lists are empty.
        context.putValue("proxykey113",
            bytecodeRecorder.createContext(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()));
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
