package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
    public void deploy(
            StartupContext context
    ) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(
            context,
            $quarkus$createArray()
        );
    }
    public void deploy_0(
            StartupContext context,
            Object[] params
    ) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        RuntimeValue<HttpConfiguration> httpConfigurationValue = new RuntimeValue(httpConfiguration);
        // The recorder is built from the same configuration objects as in the other router tasks.
        // Every addRoute and initializeRouter call below is made on this one instance.
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, httpConfigurationValue);
        BasicRoute route = new BasicRoute();
        route.setPath("/swagger-ui");
        Object router = context.getValue("proxykey55");
        Object handler = context.getValue("proxykey66");
        HandlerType handlerType = HandlerType.NORMAL;
        // The same handler object ("proxykey66") serves both "/swagger-ui" and "/swagger-ui*", so
        // the bare path and every path under it share one handler.
        recorder.addRoute((RuntimeValue)router, route, (Handler)handler, handlerType);
        BasicRoute route2 = new BasicRoute();
        route2.setPath("/swagger-ui*");
        Object router2 = context.getValue("proxykey55");
        Object handler2 = context.getValue("proxykey66");
        HandlerType handlerType2 = HandlerType.NORMAL;
        recorder.addRoute((RuntimeValue)router2, route2, (Handler)handler2, handlerType2);
        Object vertxSupplier = context.getValue("proxykey45");
        // This router is stored before the health routes below read "proxykey149" back, so all six
        // health routes land on this new router rather than on the main one.
        context.putValue("proxykey149", recorder.initializeRouter((Supplier)vertxSupplier));
        BasicRoute route3 = new BasicRoute();
        route3.setPath("/health");
        // Each of the six health routes gets a fresh handler instance and HandlerType.BLOCKING,
        // unlike the NORMAL routes on the main router.
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();
        Object router3 = context.getValue("proxykey149");
        HandlerType handlerType3 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router3, route3, healthHandler, handlerType3);
        BasicRoute route4 = new BasicRoute();
        route4.setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();
        Object router4 = context.getValue("proxykey149");
        HandlerType handlerType4 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router4, route4, livenessHandler, handlerType4);
        BasicRoute route5 = new BasicRoute();
        route5.setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();
        Object router5 = context.getValue("proxykey149");
        HandlerType handlerType5 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router5, route5, readinessHandler, handlerType5);
        BasicRoute route6 = new BasicRoute();
        route6.setPath("/health/group");
        SmallRyeHealthGroupHandler healthGroupHandler = new SmallRyeHealthGroupHandler();
        Object router6 = context.getValue("proxykey149");
        HandlerType handlerType6 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router6, route6, healthGroupHandler, handlerType6);
        BasicRoute route7 = new BasicRoute();
        route7.setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();
        Object router7 = context.getValue("proxykey149");
        HandlerType handlerType7 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router7, route7, wellnessHandler, handlerType7);
        BasicRoute route8 = new BasicRoute();
        route8.setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();
        Object router8 = context.getValue("proxykey149");
        HandlerType handlerType8 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router8, route8, startupHandler, handlerType8);
        BasicRoute route9 = new BasicRoute();
        route9.setPath("/swagger");
        Object router9 = context.getValue("proxykey55");
        Object handler3 = context.getValue("proxykey73");
        // Only the bare "/swagger" path is BLOCKING; the ".json", ".yaml" and ".yml" paths below
        // reuse the same "proxykey73" handler with HandlerType.NORMAL.
        HandlerType handlerType9 = HandlerType.BLOCKING;
        recorder.addRoute((RuntimeValue)router9, route9, (Handler)handler3, handlerType9);
        BasicRoute route10 = new BasicRoute();
        route10.setPath("/swagger.json");
        Object router10 = context.getValue("proxykey55");
        Object handler4 = context.getValue("proxykey73");
        HandlerType handlerType10 = HandlerType.NORMAL;
        recorder.addRoute((RuntimeValue)router10, route10, (Handler)handler4, handlerType10);
        BasicRoute route11 = new BasicRoute();
        route11.setPath("/swagger.yaml");
        Object router11 = context.getValue("proxykey55");
        Object handler5 = context.getValue("proxykey73");
        HandlerType handlerType11 = HandlerType.NORMAL;
        recorder.addRoute((RuntimeValue)router11, route11, (Handler)handler5, handlerType11);
        BasicRoute route12 = new BasicRoute();
        route12.setPath("/swagger.yml");
        Object router12 = context.getValue("proxykey55");
        Object handler6 = context.getValue("proxykey73");
        HandlerType handlerType12 = HandlerType.NORMAL;
        recorder.addRoute((RuntimeValue)router12, route12, (Handler)handler6, handlerType12);
        BasicRoute route13 = new BasicRoute();
        route13.setPath("/");
        // Both catch-all routes carry order 10001, while every other route here keeps BasicRoute's
        // default order. This number therefore sets their position against the specific paths, and
        // lowering it can change which handler a request reaches.
        route13.setOrder(10001);
        Object router13 = context.getValue("proxykey55");
        Object handler7 = context.getValue("proxykey147");
        HandlerType handlerType13 = HandlerType.NORMAL;
        recorder.addRoute((RuntimeValue)router13, route13, (Handler)handler7, handlerType13);
        BasicRoute route14 = new BasicRoute();
        route14.setPath("/*");
        route14.setOrder(10001);
        Object router14 = context.getValue("proxykey55");
        Object handler8 = context.getValue("proxykey147");
        HandlerType handlerType14 = HandlerType.NORMAL;
        recorder.addRoute((RuntimeValue)router14, route14, (Handler)handler8, handlerType14);
    }
    /**
     * deploy passes the empty array returned here, and deploy_0 never reads params.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
