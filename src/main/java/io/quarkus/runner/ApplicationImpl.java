/*
 * Reads the configuration into the static Config roots, then deploys two fixed arrays of startup
 * tasks, one after the other, into a single StartupContext that every task shares. doStart makes a
 * new context each time and keeps it in a field, so doStop closes the context of the latest start.
 * Because the context is closed whenever startup does not finish, a caller of start either gets a
 * fully deployed application or an exception with the partial work undone.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * The application that Quarkus.run starts: it reads the configuration and runs the startup steps,
 * the static part first, then the runtime part, each after the steps whose context keys it reads.
 */
public class ApplicationImpl extends Application {
    /**
     * Deployed front to back by doStart, so array order is deploy order. The array and its task
     * objects are static, so every ApplicationImpl instance reuses the same task instances.
     */
    static final StartupTask[] STATIC_STEPS = {
        new LoggingResourceProcessor$setupLoggingRuntimeInit1305340463(),
        new VertxCoreProcessor$ioThreadDetector1463825589(),
        new BlockingOperationControlBuildStep$blockingOP558072755(),
        new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
        new MongoClientProcessor$build872006160(),
        new SecurityProcessor$gatherSecurityChecks364299317(),
        new SmallRyeReactiveMessagingProcessor$build1996852156(),
        new SyntheticBeansProcessor$initStatic1190120725(),
        new SmallRyeContextPropagationProcessor$buildStatic47040904(),
        new ArcProcessor$generateResources686947423(),
        new ResteasyStandaloneBuildStep$staticInit558746352(),
    };
    /**
     * Entries run only after every STATIC_STEPS entry has returned. An exception from any entry
     * ends the loop, so the entries after it never run.
     */
    static final StartupTask[] RUNTIME_STEPS = {
        new VertxCoreProcessor$eventLoopCount446946288(),
        new VertxCoreProcessor$createVertxThreadFactory67649538(),
        new VertxCoreProcessor$executionContextHandler1687087088(),
        new ThreadPoolSetup$createExecutor2117483448(),
        new VertxHttpProcessor$cors1355075351(),
        new SmallRyeContextPropagationProcessor$build1300494616(),
        new VertxCoreProcessor$build1776260624(),
        new OidcBuildStep$setup635434700(),
        new OidcBuildStep$addDefaultCacheBean1770137752(),
        new VertxHttpProcessor$preinitializeRouter1141331088(),
        new SmallRyeOpenApiProcessor$handler606064455(),
        new SmallRyeOpenApiProcessor$addAutoFilters193925441(),
        new SwaggerUiProcessor$registerSwaggerUiHandler1442412006(),
        new VertxProcessor$build609260703(),
        new HttpSecurityProcessor$initBasicAuth220773492(),
        new MongoClientProcessor$generateClientBeans1756432087(),
        new SyntheticBeansProcessor$initRuntime975230615(),
        new ResteasyStandaloneBuildStep$boot1866225954(),
        new VertxHttpProcessor$initializeRouter1092737031(),
        new VertxHttpProcessor$finalizeRouter1136011590(),
        new ShutdownBuildSteps$setupShutdown166623997(),
        new VertxHttpProcessor$openSocket1866188241(),
    };

    /**
     * Set by doStart; doStop depends on a start having happened first.
     */
    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Must come first: it fills the static Config roots and installs the current configuration
        // before any task deploys and reads them.
        Config.readConfig();
        context = new StartupContext();
        // Stored in the shared context so that any task can read the arguments passed to start.
        context.setCommandLineArguments(args);
        // Becomes true only after both loops have finished. The finally block can then tell a
        // thrown exception from a normal return without catching it, and the exception still
        // reaches the caller.
        boolean started = false;
        try {
            for (StartupTask step : STATIC_STEPS) {
                step.deploy(context);
            }
            for (StartupTask step : RUNTIME_STEPS) {
                step.deploy(context);
            }
            started = true;
        } finally {
            if (!started) {
                // a step that failed leaves nothing running: the earlier steps' shutdown tasks run now
                context.close();
            }
        }
    }

    @Override
    protected void doStop() {
        // Runs the shutdown tasks the steps registered: the server, Vert.x and the worker pool close.
        context.close();
    }

    @Override
    public String getName() {
        return "startup-service";
    }
}
