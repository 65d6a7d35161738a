/*
 * Startup task that turns on runtime logging. It wraps the console runtime config in a
 * RuntimeValue for the LoggingSetupRecorder, then hands the log runtime and build-time configs to
 * initializeLogging. As in the other steps, deploy names the step on the context and then calls
 * deploy_0 with an empty argument array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.Optional;

/**
 * LoggingResourceProcessor.setupLoggingRuntimeInit
 */
public class LoggingResourceProcessor$setupLoggingRuntimeInit1305340463 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        LoggingSetupRecorder bytecodeRecorder = new LoggingSetupRecorder(new RuntimeValue(Config.ConsoleRuntimeConfig));
        // The launch mode is fixed to NORMAL here; it is not read when the application starts.
        LaunchMode mode = LaunchMode.NORMAL;
        // Until this call the log records wait in the delayed handler; no extra handlers or formatters.
        bytecodeRecorder.initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, false,
            new RuntimeValue(Optional.empty()), new ArrayList(), new ArrayList(), new ArrayList(),
            new RuntimeValue(Optional.empty()), mode);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
