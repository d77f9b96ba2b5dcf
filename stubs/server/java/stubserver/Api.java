package stubserver;

/** One area of the replacement server: registers its paths and Moodle wsfunctions on the server. */
public interface Api {
    void register(StubServer server);
}
