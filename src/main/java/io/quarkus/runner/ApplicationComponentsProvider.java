/*
 * Supplies the container with its whole bean list, built anew on each getComponents call. Each
 * bean is a SingletonBean, whose factory runs when the bean is first created. The exception is a
 * ProxiedBean for a normal scope, which gives callers a proxy that fetches the instance from the
 * scope's active context on every call. Synthetic beans fetch their instance from
 * ArcRecorder.supplierMap by bean id, so the startup steps must fill the map before the first
 * lookup. The other factories resolve their dependencies through Arc.container() at creation time
 * and set non-public members through inject and construct.
 */
package io.quarkus.runner;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.mongodb.health.MongoHealthCheck;
import io.quarkus.mongodb.reactive.ReactiveMongoClient;
import io.quarkus.mongodb.runtime.MongoClientSupport;
import io.quarkus.mongodb.runtime.MongoClients;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.SecurityEvent;
import io.quarkus.oidc.TenantConfigResolver;
import io.quarkus.oidc.TenantResolver;
import io.quarkus.oidc.TokenIntrospectionCache;
import io.quarkus.oidc.TokenStateManager;
import io.quarkus.oidc.UserInfoCache;
import io.quarkus.oidc.runtime.DefaultTenantConfigResolver;
import io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache;
import io.quarkus.oidc.runtime.DefaultTokenStateManager;
import io.quarkus.oidc.runtime.OidcAuthenticationMechanism;
import io.quarkus.oidc.runtime.OidcIdentityProvider;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.identity.CurrentIdentityAssociation;
import io.quarkus.security.identity.IdentityProvider;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.runtime.AnonymousIdentityProvider;
import io.quarkus.security.runtime.QuarkusIdentityProviderManagerImpl;
import io.quarkus.security.runtime.SecurityIdentityAssociation;
import io.quarkus.security.spi.runtime.AuthorizationController;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.quarkus.vertx.http.runtime.security.HttpAuthorizer;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.context.SmallRyeThreadContext;
import io.smallrye.health.AsyncHealthCheckFactory;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.api.HealthType;
import io.smallrye.health.api.Wellness;
import io.smallrye.health.registry.HealthRegistries;
import io.vertx.core.Vertx;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.Router;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mongodb.event.CommandListener;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Singleton;

import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.pojo.PropertyCodecProvider;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.health.Startup;
import org.eclipse.microprofile.openapi.OASFilter;

/**
 * The beans of the application, listed in META-INF/services/io.quarkus.arc.ComponentsProvider: the
 * library classes that the HTTP, security, health, OpenAPI and OIDC handlers look up, and the
 * synthetic beans whose instances the SyntheticBeansProcessor steps put into ArcRecorder.supplierMap.
 */
public class ApplicationComponentsProvider implements ComponentsProvider {
    /**
     * Suffix added to each type name in the loop in getComponents to form a synthetic bean id; for
     * Vertx.class the id is io_vertx_core_Vertx followed by this value. Each id must equal the key
     * under which a startup step stored the supplier in ArcRecorder.supplierMap.
     */
    static final String HASH = "_97d170e1550eee4afc0af065b78cda302a97674c";

    @Override
    public Components getComponents() {
        List<InjectableBean<?>> beans = new ArrayList<>();
        // Two beans share the type EventLoopGroup and differ only in id and qualifier, so a lookup
        // must name BossEventLoopGroup or MainEventLoopGroup. Because a qualifier is given,
        // SingletonBean adds no Default.
        synthetic(beans, "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
            io.netty.channel.EventLoopGroup.class, BossEventLoopGroup.Literal.INSTANCE);
        synthetic(beans, "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
            io.netty.channel.EventLoopGroup.class, MainEventLoopGroup.Literal.INSTANCE);
        // MongoClients configures the readiness check with this client while it creates the client itself
        String mongoClient = "io_quarkus_mongodb_reactive_ReactiveMongoClient_3cb728d15a0a04006cc75d03f784feb2bba9a5fb";
        // The supplier is fetched from the map only when the proxy's first call asks the
        // application context for the instance, not while the bean list is built.
        beans.add(new ProxiedBean<>(mongoClient, ReactiveMongoClient.class, ApplicationScoped.class,
            () -> (ReactiveMongoClient) ArcRecorder.supplierMap.get(mongoClient).get(),
            bean -> interfaceProxy(ReactiveMongoClient.class, bean)));
        // The argument array carries only CommandLineArguments and Any as qualifiers, so a plain
        // String[] lookup without that qualifier does not match this bean.
        synthetic(beans, "java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", String[].class,
            new AnnotationLiteral<CommandLineArguments>() {
            });
        // Each of these types gets the Default qualifier and an id formed as described on HASH.
        for (Class<?> type : List.of(Vertx.class, io.vertx.mutiny.ext.web.Router.class, OASFilter.class, Router.class,
            SmallRyeManagedExecutor.class, BasicAuthenticationMechanism.class, TenantConfigBean.class,
            DefaultTokenIntrospectionUserInfoCache.class, SmallRyeReactiveMessagingContext.class, MongoClientSupport.class)) {
            synthetic(beans, type.getName().replace('.', '_') + HASH, type, Default.Literal.INSTANCE);
        }

        // every request: authentication, path permissions and the identity of the request
        bean(beans, HttpAuthenticator.class, () -> new HttpAuthenticator(instance(IdentityProviderManager.class),
            container().select(PathMatchingHttpSecurityPolicy.class), container().select(HttpAuthenticationMechanism.class),
            (javax.enterprise.inject.Instance) container().select(IdentityProvider.class)));
        // HttpAuthorizer is built through construct, so these four arguments must follow the
        // constructor's declared order and types. A mismatch fails with IllegalArgumentException,
        // which construct does not wrap.
        bean(beans, HttpAuthorizer.class, () -> construct(HttpAuthorizer.class, instance(HttpAuthenticator.class),
            instance(IdentityProviderManager.class), instance(AuthorizationController.class),
            container().select(HttpSecurityPolicy.class)));
        // Each IdentityProvider bean in the container is added to the builder when this manager is
        // first created. The blocking executor calls ExecutorRecorder.getCurrent() on every
        // command, so it uses whichever executor is current when the command runs.
        bean(beans, QuarkusIdentityProviderManagerImpl.class, () -> {
            QuarkusIdentityProviderManagerImpl.Builder builder = QuarkusIdentityProviderManagerImpl.builder();
            container().select(IdentityProvider.class).forEach(builder::addProvider);
            return builder.setBlockingExecutor(command -> ExecutorRecorder.getCurrent().execute(command)).build();
        });
        bean(beans, AnonymousIdentityProvider.class, AnonymousIdentityProvider::new);
        bean(beans, PathMatchingHttpSecurityPolicy.class, PathMatchingHttpSecurityPolicy::new);
        bean(beans, AuthorizationController.class, AuthorizationController::new);
        // Each request gets its own SecurityIdentityAssociation, with the manager set into its
        // identityProviderManager field; inject returns its target, so the instance can be built
        // inline. Callers hold the interface proxy, which reaches the instance of the active
        // request.
        beans.add(new ProxiedBean<>(CurrentIdentityAssociation.class.getName(), CurrentIdentityAssociation.class,
            RequestScoped.class,
            () -> inject(new SecurityIdentityAssociation(), "identityProviderManager", instance(IdentityProviderManager.class)),
            bean -> interfaceProxy(CurrentIdentityAssociation.class, bean)));
        // CurrentVertxRequest is a class, not an interface, so java.lang.reflect.Proxy cannot
        // stand in for it; CurrentVertxRequestProxy subclasses it and forwards instead.
        beans.add(new ProxiedBean<>(CurrentVertxRequest.class.getName(), CurrentVertxRequest.class, RequestScoped.class,
            CurrentVertxRequest::new, CurrentVertxRequestProxy::new));
        // the thread context that the managed executor propagates
        bean(beans, SmallRyeThreadContext.class, () -> new SmallRyeContextPropagationProvider().getAllThreadContext());
        // The OASFilter is the synthetic bean from the loop above, so the startup step holding its
        // supplier must have run before this bean is created.
        bean(beans, OpenApiDocumentService.class,
            () -> new OpenApiDocumentService(instance(OASFilter.class), ConfigProvider.getConfig()));

        // health: the reporter with the qualified checks, and the MongoDB readiness check
        bean(beans, SmallRyeHealthReporter.class, () -> {
            // The result is discarded; the call only forces MongoClients to be created before
            // postConstruct below collects the checks.
            instance(MongoClients.class);
            SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
            Map<String, Annotation> kinds = Map.of("liveness", Liveness.Literal.INSTANCE, "readiness",
                Readiness.Literal.INSTANCE, "wellness", Wellness.Literal.INSTANCE, "startup", Startup.Literal.INSTANCE);
            // Each kind sets three fields named after it. For readiness these are readinessChecks
            // and asyncReadinessChecks, both selected with the Readiness qualifier, and
            // readinessHealthRegistry from HealthType.READINESS. The names must match fields
            // declared on SmallRyeHealthReporter itself, or inject throws IllegalStateException.
            kinds.forEach((kind, qualifier) -> {
                inject(reporter, kind + "Checks", container().select(HealthCheck.class, qualifier));
                inject(reporter, "async" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "Checks",
                    container().select(AsyncHealthCheck.class, qualifier));
                inject(reporter, kind + "HealthRegistry", HealthRegistries.getRegistry(HealthType.valueOf(kind.toUpperCase())));
            });
            inject(reporter, "allHealthChecks", container().select(HealthCheck.class, Any.Literal.INSTANCE));
            inject(reporter, "allAsyncHealthChecks", container().select(AsyncHealthCheck.class, Any.Literal.INSTANCE));
            inject(reporter, "beanManager", container().beanManager());
            // Fixed values, not read from configuration. If timeoutSeconds is an int field,
            // Field.set unboxes the Integer 60.
            inject(reporter, "emptyChecksOutcome", "UP");
            inject(reporter, "timeoutSeconds", 60);
            inject(reporter, "additionalProperties", new HashMap<>());
            inject(reporter, "healthChecksConfigs", new HashMap<>());
            inject(reporter, "asyncHealthCheckFactory", new AsyncHealthCheckFactory());
            // Called by hand because SingletonBean.create only runs the factory, so this call must
            // come after every inject above.
            reporter.postConstruct();
            return reporter;
        });
        bean(beans, MongoClients.class, () -> new MongoClients(Config.MongodbConfig, instance(MongoClientSupport.class),
            container().select(CodecProvider.class), container().select(PropertyCodecProvider.class),
            container().select(CommandListener.class)));
        // configured with Config.MongodbConfig by MongoClients, which the reporter creates first
        bean(beans, MongoHealthCheck.class, MongoHealthCheck::new, Readiness.Literal.INSTANCE);

        // OIDC bearer tokens: the tenant resolver, the mechanism and the identity provider
        bean(beans, DefaultTenantConfigResolver.class, () -> {
            DefaultTenantConfigResolver resolver = new DefaultTenantConfigResolver();
            inject(resolver, "tenantResolver", container().select(TenantResolver.class));
            inject(resolver, "tenantConfigResolver", container().select(TenantConfigResolver.class));
            inject(resolver, "tenantConfigBean", instance(TenantConfigBean.class));
            inject(resolver, "tokenStateManager", container().select(TokenStateManager.class));
            inject(resolver, "tokenIntrospectionCache", container().select(TokenIntrospectionCache.class));
            inject(resolver, "userInfoCache", container().select(UserInfoCache.class));
            inject(resolver, "securityEvent", container().beanManager().getEvent().select(SecurityEvent.class));
            resolver.verifyResolvers();
            return resolver;
        });
        // The mechanism and the identity provider both get the resolver through instance(), so
        // they share the same singleton bean.
        bean(beans, OidcAuthenticationMechanism.class,
            () -> new OidcAuthenticationMechanism(instance(DefaultTenantConfigResolver.class)));
        bean(beans, OidcIdentityProvider.class,
            () -> inject(new OidcIdentityProvider(), "tenantResolver", instance(DefaultTenantConfigResolver.class)));
        bean(beans, DefaultTokenStateManager.class, DefaultTokenStateManager::new);
        // Only beans are supplied; the other three arguments are empty.
        return new Components(beans, List.of(), List.of(), Map.of());
    }

    /**
     * Fetched afresh on each call rather than cached.
     */
    static ArcContainer container() {
        return Arc.container();
    }

    /**
     * Resolves the bean by type and the given qualifiers and returns its instance at once, so the
     * dependency is created while the calling factory runs.
     */
    static <T> T instance(Class<T> type, Annotation... qualifiers) {
        return container().instance(type, qualifiers).get();
    }

    /** Sets a field that the library's own beans receive by injection. */
    static <T> T inject(T target, String name, Object value) {
        try {
            // getDeclaredField searches only the runtime class of target, not its superclasses, so
            // an inherited field is not found; the NoSuchFieldException is rethrown as
            // IllegalStateException.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the single constructor of a class whose constructor is not public. */
    static <T> T construct(Class<T> type, Object... args) {
        try {
            // getDeclaredConstructors returns constructors in no defined order, so taking the
            // first matches the documented single-constructor case. An exception thrown by the
            // constructor arrives as InvocationTargetException and is wrapped as well.
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bean's id is the class name; when no qualifiers are passed, the SingletonBean
     * constructor gives it Default.
     */
    static <T> void bean(List<InjectableBean<?>> beans, Class<T> type, Supplier<T> factory, Annotation... qualifiers) {
        beans.add(new SingletonBean<>(type.getName(), type, factory, qualifiers));
    }

    /**
     * The supplier is looked up when the bean is created, not when it is registered, so startup
     * steps may fill ArcRecorder.supplierMap after getComponents runs.
     */
    static void synthetic(List<InjectableBean<?>> beans, String id, Class<?> type, Annotation qualifier) {
        beans.add(new SingletonBean<>(id, type, () -> ArcRecorder.supplierMap.get(id).get(), qualifier));
    }

    /** A bean with one instance in the container, created by its factory on first use. */
    static class SingletonBean<T> implements InjectableBean<T> {
        final String id;
        final Class<?> type;
        final Supplier<T> factory;
        /**
         * Any is always present; the constructor then adds either Default or the given qualifiers.
         */
        final Set<Annotation> qualifiers = new HashSet<>(Set.of(Any.Literal.INSTANCE));

        SingletonBean(String id, Class<?> type, Supplier<T> factory, Annotation... qualifiers) {
            this.id = id;
            this.type = type;
            this.factory = factory;
            // For example, MongoHealthCheck registered with Readiness ends with Any and Readiness,
            // while AnonymousIdentityProvider registered with none ends with Any and Default.
            this.qualifiers.addAll(qualifiers.length == 0 ? List.of(Default.Literal.INSTANCE) : List.of(qualifiers));
        }

        @Override
        public String getIdentifier() {
            return id;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return Singleton.class;
        }

        /** The class, its superclasses and every interface they implement. */
        @Override
        public Set<Type> getTypes() {
            Set<Type> types = new HashSet<>();
            // Object is queued up front because an interface's getSuperclass is null. For
            // EventLoopGroup the walk adds EventLoopGroup, then its super-interfaces, then Object.
            // A null superclass is skipped, and when types.add returns false, an interface reached
            // twice is not expanded again.
            List<Class<?>> pending = new ArrayList<>(List.of(type, Object.class));
            while (!pending.isEmpty()) {
                Class<?> next = pending.remove(0);
                if (next != null && types.add(next)) {
                    pending.add(next.getSuperclass());
                    pending.addAll(List.of(next.getInterfaces()));
                }
            }
            return types;
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<?> getBeanClass() {
            return type;
        }

        /**
         * Only the factory runs, with no field injection or callbacks, so the factories in
         * getComponents set fields and call postConstruct themselves.
         */
        @Override
        public T create(CreationalContext<T> creationalContext) {
            return factory.get();
        }

        @Override
        public T get(CreationalContext<T> creationalContext) {
            // Left to the active context of the Singleton scope, which decides whether to reuse an
            // instance or call create.
            return container().getActiveContext(getScope()).get(this, creationalContext);
        }
    }

    /**
     * A bean of a normal scope: its callers hold it for longer than the instance lives, or before it
     * can be created, so they get a proxy that finds the instance of the scope's context on each call.
     */
    static class ProxiedBean<T> extends SingletonBean<T> {
        final Class<? extends Annotation> scope;
        final T proxy;

        ProxiedBean(String id, Class<T> type, Class<? extends Annotation> scope, Supplier<? extends T> factory,
            Function<ProxiedBean<T>, T> proxy) {
            // factory::get adapts a Supplier of a subtype to Supplier<T>; no qualifiers are
            // passed, so the bean gets Any and Default.
            super(id, type, factory::get);
            this.scope = scope;
            // The proxy function receives this bean before the constructor returns, with id, type,
            // factory and scope already set. It must not call current() yet, because the bean is
            // not registered at that point.
            this.proxy = proxy.apply(this);
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        @Override
        public T get(CreationalContext<T> creationalContext) {
            // Every caller gets the same proxy, whatever the creational context; the real instance
            // is resolved on each call through current().
            return proxy;
        }

        T current() {
            // Asks the scope's active context for this bean's instance on every call, with a fresh
            // creational context, so under RequestScoped each request sees its own instance.
            return container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
        }
    }

    static <T> T interfaceProxy(Class<T> type, ProxiedBean<T> bean) {
        // equals, hashCode and toString also pass through this handler and reach the current
        // instance; method.invoke accepts the null args of a no-argument method.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            try {
                return method.invoke(bean.current(), args);
            } catch (InvocationTargetException e) {
                // Unwrapped so that callers see the exception the instance threw rather than the
                // reflection wrapper.
                throw e.getCause();
            }
        }));
    }

    /**
     * Subclass that stands in for CurrentVertxRequest; each method it overrides reads or writes
     * the current request's instance through the bean.
     */
    static class CurrentVertxRequestProxy extends CurrentVertxRequest {
        final ProxiedBean<CurrentVertxRequest> bean;

        CurrentVertxRequestProxy(ProxiedBean<CurrentVertxRequest> bean) {
            this.bean = bean;
        }

        @Override
        public RoutingContext getCurrent() {
            return bean.current().getCurrent();
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current) {
            return bean.current().setCurrent(current);
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject) {
            return bean.current().setCurrent(current, otherHttpContextObject);
        }

        @Override
        public Object getOtherHttpContextObject() {
            return bean.current().getOtherHttpContextObject();
        }

        @Override
        public void setOtherHttpContextObject(Object otherHttpContextObject) {
            bean.current().setOtherHttpContextObject(otherHttpContextObject);
        }
    }
}
