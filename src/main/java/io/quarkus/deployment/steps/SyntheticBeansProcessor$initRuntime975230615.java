/*
 * Registers runtime-initialized synthetic bean values with ArC at startup. deploy_0 first turns
 * the RuntimeValue objects under proxykey55 and proxykey56 into suppliers via
 * ArcRecorder.createSupplier and puts them back into the StartupContext. It then gathers context
 * values into a map keyed by bean identifier strings and hands that map to
 * initRuntimeSupplierBeans. It only reads most keys, so the tasks that put them, such as
 * VertxCoreProcessor.build for proxykey45, proxykey51 and proxykey52, must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

/**
 * SyntheticBeansProcessor.initRuntime
 */
public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // The array is empty and deploy_0 never reads its args parameter.
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ArcRecorder bytecodeRecorder = new io.quarkus.arc.runtime.ArcRecorder();
        // The cast throws ClassCastException if the value stored under proxykey55 is not a
        // RuntimeValue; the read of proxykey56 below has the same requirement.
        RuntimeValue routerValue = (RuntimeValue) (context.getValue("proxykey55"));
        Object routerSupplier = bytecodeRecorder.createSupplier(routerValue);
        // Storing the supplier under proxykey115 lets the Router bean entry below read it back; the
        // two keys must stay in step.
        context.putValue("proxykey115", routerSupplier);
        RuntimeValue mutinyRouterValue = (RuntimeValue) (context.getValue("proxykey56"));
        Object mutinyRouterSupplier = bytecodeRecorder.createSupplier(mutinyRouterValue);
        // Stored under proxykey116 so the Mutiny Router bean entry below finds it; reading it
        // before this put would yield no supplier.
        context.putValue("proxykey116", mutinyRouterSupplier);
        HashMap beans = new HashMap();
        // The two EventLoopGroup entries differ only in their key suffix: proxykey52 holds the
        // boss group supplier and proxykey51 below holds the main one, and
        // VertxCoreProcessor.build puts both.
        Object bossEventLoopGroup = context.getValue("proxykey52");
        beans.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", bossEventLoopGroup);
        Object reactiveMongoClient = context.getValue("proxykey87");
        beans.put("io_quarkus_mongodb_reactive_ReactiveMongoClient_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", reactiveMongoClient);
        Object vertx = context.getValue("proxykey45");
        beans.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertx);
        Object mutinyRouter = context.getValue("proxykey116");
        beans.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", mutinyRouter);
        Object oasFilter = context.getValue("proxykey71");
        beans.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", oasFilter);
        Object router = context.getValue("proxykey115");
        beans.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", router);
        Object managedExecutor = context.getValue("proxykey58");
        beans.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", managedExecutor);
        Object basicAuthMechanism = context.getValue("proxykey39");
        beans.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", basicAuthMechanism);
        // The raw command line arguments come from a fixed StartupContext key rather than a
        // proxykey, and they are registered under a java.lang.Object key.
        Object commandLineArgs = context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        beans.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", commandLineArgs);
        Object mainEventLoopGroup = context.getValue("proxykey51");
        beans.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", mainEventLoopGroup);
        Object tenantConfigBean = context.getValue("proxykey62");
        beans.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", tenantConfigBean);
        Object userInfoCache = context.getValue("proxykey60");
        beans.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", userInfoCache);
        // Runs once, after every entry is in the map, so each bean value must be put before this
        // call.
        bytecodeRecorder.initRuntimeSupplierBeans(beans);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
