/*
 * Static-init counterpart of initRuntime. deploy_0 reads the values under proxykey113 (the
 * reactive messaging context) and proxykey69 (Mongo client support) from the StartupContext, maps
 * them to their bean identifier keys and passes the map to ArcRecorder.initStaticSupplierBeans.
 * Unlike initRuntime, it wraps nothing in suppliers and stores nothing back in the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

/**
 * SyntheticBeansProcessor.initStatic
 */
public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ArcRecorder bytecodeRecorder = new io.quarkus.arc.runtime.ArcRecorder();
        HashMap beans = new HashMap();
        Object messagingContext = context.getValue("proxykey113");
        beans.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", messagingContext);
        Object mongoClientSupport = context.getValue("proxykey69");
        beans.put("io_quarkus_mongodb_runtime_MongoClientSupport_97d170e1550eee4afc0af065b78cda302a97674c", mongoClientSupport);
        // Both entries must be in the map before this single call hands it over.
        bytecodeRecorder.initStaticSupplierBeans(beans);
    }

    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
