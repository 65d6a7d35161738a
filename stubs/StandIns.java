/*
 * Stand-ins for the two services the program talks to, for trying it on this machine:
 * - MongoDB: an in-memory server speaking the wire protocol (de.bwaldvogel:mongo-java-server) on localhost:27017;
 * - the OIDC provider: no.nav.security:mock-oauth2-server on localhost:8180, issuer "default", so that
 *   quarkus.oidc.auth-server-url is http://localhost:8180/default and POST /default/token issues tokens.
 * Both come from the test dependencies; the README says how to run this file. It runs until stopped.
 */
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.net.InetAddress;
import no.nav.security.mock.oauth2.MockOAuth2Server;

public class StandIns {
    public static void main(String[] args) throws Exception {
        MongoServer mongo = new MongoServer(new MemoryBackend());
        mongo.bind("localhost", 27017);
        MockOAuth2Server oidc = new MockOAuth2Server();
        oidc.start(InetAddress.getByName("localhost"), 8180);
        System.out.println("MongoDB on localhost:27017, OIDC provider at " + oidc.issuerUrl("default"));
        Thread.currentThread().join();
    }
}
