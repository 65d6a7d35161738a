package io.quarkus.deployment.steps;

import io.quarkus.oidc.OidcTenantConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.filter.AutoUrl;
import io.quarkus.smallrye.openapi.runtime.filter.OpenIDConnectSecurityFilter;

/**
 * SmallRyeOpenApiProcessor.addAutoFilters
 */
public class SmallRyeOpenApiProcessor$addAutoFilters193925441 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.addAutoFilters");
        Object[] args$ = $quarkus$createArray();
        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        OpenApiRecorder bytecodeRecorder = new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration_2));
        // The implicit flow's URLs start with quarkus.oidc.auth-server-url, read when the document is
        // built; the paths are the configured authorization and token paths, else the usual ones.
        OidcTenantConfig oidc = Config.OidcConfig.defaultTenant;
        // The slash is always added. With no authorization path configured, the path is
        // "/authorize"; a configured "auth" gives "/auth".
        AutoUrl authorizationUrl = new AutoUrl(null, "quarkus.oidc.auth-server-url", "/" + oidc.authorizationPath.orElse("authorize"));
        // If no token path is configured, this gives "/token".
        AutoUrl tokenUrl = new AutoUrl(null, "quarkus.oidc.auth-server-url", "/" + oidc.tokenPath.orElse("token"));
        // The token URL fills both of the last two arguments.
        OpenIDConnectSecurityFilter filter = new OpenIDConnectSecurityFilter("SecurityScheme", "Authentication",
            authorizationUrl, tokenUrl, tokenUrl);
        // Stored as proxykey71, the supplier of the OASFilter synthetic bean.
        context.putValue("proxykey71", bytecodeRecorder.autoSecurityFilterSupplier(filter));
    }

    /**
     * Always empty; deploy_0 never reads args.
     */
    public Object[] $quarkus$createArray() {
        return new Object [] {
        };
    }
}
