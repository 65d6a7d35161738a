/*
 * Boots the application in-process through ApplicationImpl.start, with system properties pointing
 * it at an in-memory Mongo server and a mock OAuth2 server, then checks it over HTTP and through
 * its static state. One application instance is started once before all tests and stopped once
 * after them, so every test shares its configuration, beans and servers.
 * healthReportsTheMongoConnection shuts the Mongo server down for good, so any test that runs
 * after it sees no database. The remaining tests cover the bearer challenge, token validation,
 * path permissions, CORS, the OpenAPI document, Swagger UI, the stored method security checks, the
 * managed executor bean and the filled Config roots.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import io.quarkus.arc.Arc;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.security.spi.runtime.SecurityCheck;
import io.smallrye.context.SmallRyeManagedExecutor;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import no.nav.security.mock.oauth2.MockOAuth2Server;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the service as its main class does, against the two stand-ins, and calls its jobs over HTTP.
 */
class ServiceTest {
    /**
     * Static so that the single start and stop and every test use the same instances.
     */
    static MongoServer mongo = new MongoServer(new MemoryBackend());
    static MockOAuth2Server oidc = new MockOAuth2Server();
    static ApplicationImpl application = new ApplicationImpl();
    static HttpClient client = HttpClient.newHttpClient();
    static String base;

    @BeforeAll
    static void start() throws Exception {
        oidc.start();
        // The socket only finds a free port and is closed at once, so the application can bind
        // that same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            base = "http://localhost:" + socket.getLocalPort();
            System.setProperty("quarkus.http.port", String.valueOf(socket.getLocalPort()));
        }
        System.setProperty("quarkus.mongodb.connection-string", mongo.bindAndGetConnectionString());
        System.setProperty("quarkus.oidc.auth-server-url", oidc.issuerUrl("default").toString());
        // Declares a permission named closed; that name becomes a map key in HttpBuildTimeConfig,
        // which configurationFollowsItsRules checks.
        System.setProperty("quarkus.http.auth.permission.closed.paths", "/closed/*");
        System.setProperty("quarkus.http.auth.permission.closed.policy", "deny");
        // Every property must already be set here, because readConfig reads them during start and
        // later changes do not reach the filled roots.
        application.start(new String[0]);
    }

    @AfterAll
    static void stop() {
        // The application stops before the OIDC server it validates tokens against.
        application.stop();
        oidc.shutdown();
    }

    static HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method, HttpRequest.BodyPublishers.noBody());
        // Headers come as name, value pairs; the call is skipped when there are none.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static String token() {
        // Issued by the mock server's default issuer, the one quarkus.oidc.auth-server-url points
        // at, so the application accepts it.
        return oidc.issueToken("default", "client").serialize();
    }

    @Test
    void requestWithoutTokenIsChallenged() throws Exception {
        HttpResponse<String> response = send("GET", "/anything");
        assertEquals(401, response.statusCode());
        assertEquals("Bearer", response.headers().firstValue("WWW-Authenticate").orElseThrow());
    }

    @Test
    void openApiDocumentCarriesTheProvidersUrls() throws Exception {
        String issuer = oidc.issuerUrl("default").toString();
        // All three YAML paths must serve the same document. Its OAuth URLs are built from the
        // configured issuer.
        for (String path : List.of("/swagger", "/swagger.yaml", "/swagger.yml")) {
            HttpResponse<String> yaml = send("GET", path);
            assertTrue(yaml.headers().firstValue("Content-Type").orElseThrow().startsWith("application/yaml"), path);
            assertTrue(yaml.body().contains("tokenUrl: " + issuer + "/token"), yaml.body());
        }
        for (String path : List.of("/swagger?format=json", "/swagger.json")) {
            HttpResponse<String> json = send("GET", path);
            assertTrue(json.headers().firstValue("Content-Type").orElseThrow().startsWith("application/json"), path);
            assertTrue(json.body().contains("\"securitySchemes\""), json.body());
            assertTrue(json.body().contains("\"authorizationUrl\" : \"" + issuer + "/authorize\""), json.body());
        }
    }

    @Test
    void swaggerUiServesItsPageAndAssets() throws Exception {
        // The path without a trailing slash redirects; the page itself is served under the slash.
        assertEquals(302, send("GET", "/swagger-ui").statusCode());
        HttpResponse<String> page = send("GET", "/swagger-ui/");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("url: '/swagger'"), page.body());
        // the page's script stops before it renders when the redirect URL is missing
        assertTrue(page.body().contains("\"/swagger-ui/oauth2-redirect.html\""), page.body());
        HttpResponse<String> script = send("GET", "/swagger-ui/swagger-ui-bundle.js");
        assertTrue(script.headers().firstValue("Content-Type").orElseThrow().startsWith("text/javascript"));
        assertEquals(404, send("GET", "/swagger-ui/missing.js").statusCode());
    }

    @Test
    void methodSecurityChecksAreStoredForEachInterceptorMethod() {
        QuarkusSecurityIdentity anonymous = QuarkusSecurityIdentity.builder().setAnonymous(true).build();
        QuarkusSecurityIdentity user = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("alice")).build();
        // for each interceptor: whether an authenticated user without roles passes, and whether anyone may
        Map<String, List<Boolean>> expected = Map.of("DenyAllInterceptor", List.of(false, false),
            "AuthenticatedInterceptor", List.of(true, false), "RolesAllowedInterceptor", List.of(false, false),
            "PermitAllInterceptor", List.of(true, true));
        expected.forEach((interceptor, outcome) -> {
            String className = "io.quarkus.security.runtime.interceptor." + interceptor;
            for (MethodDescription method : List.of(new MethodDescription(className, "<init>", new String[0]),
                new MethodDescription(className, "intercept", new String[] { "javax.interceptor.InvocationContext" }))) {
                // Both the constructor entry and the intercept entry must have a stored check; a
                // missing one would make passes fail with a null check.
                SecurityCheck check = SecurityCheckRecorder.getStorage().getSecurityCheck(method);
                assertEquals(outcome.get(0), passes(check, user, method), className + method.getMethodName());
                assertEquals(outcome.get(1), passes(check, anonymous, method), className + method.getMethodName());
            }
        });
    }

    static boolean passes(SecurityCheck check, QuarkusSecurityIdentity identity, MethodDescription method) {
        try {
            // A check denies by throwing SecurityException. Any other exception escapes and fails
            // the test.
            check.apply(identity, method, new Object[0]);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    @Test
    void managedExecutorBeanRunsATask() throws Exception {
        // Fetched through Arc's container, so the test also shows that the bean container is
        // running.
        SmallRyeManagedExecutor executor = Arc.container().instance(SmallRyeManagedExecutor.class).get();
        assertEquals("done", executor.supplyAsync(() -> "done").get(10, TimeUnit.SECONDS));
    }

    @Test
    void healthReportsTheMongoConnection() throws Exception {
        for (String path : List.of("/q/health", "/q/health/live", "/q/health/ready", "/q/health/group", "/q/health/well",
            "/q/health/started")) {
            HttpResponse<String> response = send("GET", path);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.body().contains("\"status\": \"UP\""), path + response.body());
        }
        assertTrue(send("GET", "/q/health/ready").body().contains("MongoDB connection health check"));
        // After the server stops, readiness turns DOWN with 503 while liveness still answers 200,
        // so the Mongo check affects readiness only.
        mongo.shutdownNow();
        HttpResponse<String> down = send("GET", "/q/health/ready");
        assertEquals(503, down.statusCode());
        assertTrue(down.body().contains("\"status\": \"DOWN\""), down.body());
        assertEquals(200, send("GET", "/q/health/live").statusCode());
    }

    @Test
    void bearerTokensOfTheProviderPass() throws Exception {
        String token = token();
        // RESTEasy answers: the application holds no resources
        assertEquals(404, send("GET", "/anything", "Authorization", "Bearer " + token).statusCode());
        // Keeps the header and payload of a valid token but puts in the signature of a token from
        // another issuer; the mismatched signature must be rejected.
        String forged = token.substring(0, token.lastIndexOf('.') + 1) + oidc.issueToken("other", "client").serialize().split("\\.")[2];
        assertEquals(401, send("GET", "/anything", "Authorization", "Bearer " + forged).statusCode());
        // Issued with an expiry in the past, so an otherwise valid token must be refused.
        String expired = oidc.issueToken("default", "client", "default", Map.of(), -600).serialize();
        assertEquals(401, send("GET", "/anything", "Authorization", "Bearer " + expired).statusCode());
        // A Basic credential is refused with 401 as well.
        assertEquals(401, send("GET", "/anything", "Authorization", "Basic YWxpY2U6c2VjcmV0").statusCode());
    }

    @Test
    void mostSpecificPermissionDecides() throws Exception {
        String bearer = "Bearer " + token();
        assertEquals(403, send("GET", "/closed/x", "Authorization", bearer).statusCode());
        assertEquals(200, send("GET", "/q/health/live").statusCode());
    }

    @Test
    void corsAnswersPreflightAndSimpleRequests() throws Exception {
        // A preflight must echo the requesting origin and the requested method.
        HttpResponse<String> preflight = send("OPTIONS", "/anything", "Origin", "http://example.org",
            "Access-Control-Request-Method", "GET");
        assertEquals("http://example.org", preflight.headers().firstValue("Access-Control-Allow-Origin").orElseThrow());
        assertEquals("GET", preflight.headers().firstValue("Access-Control-Allow-Methods").orElseThrow());
        HttpResponse<String> simple = send("GET", "/q/health/live", "Origin", "http://example.org");
        assertEquals("http://example.org", simple.headers().firstValue("Access-Control-Allow-Origin").orElseThrow());
    }

    @Test
    void configurationFollowsItsRules() {
        // a value of a group that stands at its parent's level
        assertEquals(oidc.issuerUrl("default").toString(), Config.OidcConfig.defaultTenant.authServerUrl.orElseThrow());
        // the parent group's own names are not read as the names of further tenants
        assertTrue(Config.OidcConfig.namedTenants.isEmpty(), Config.OidcConfig.namedTenants.toString());
        // a map of groups keyed by name, and a list
        assertEquals(List.of("/closed/*"), Config.HttpBuildTimeConfig.auth.permissions.get("closed").paths.orElseThrow());
        // a default, and an absent optional
        assertEquals(20, Config.VertxConfiguration.workerPoolSize);
        assertTrue(Config.OidcConfig.defaultTenant.clientId.isEmpty());
    }
}
