package sh99.persist.connection;

/**
 * A database server: the JDBC driver class to load and where and as whom to connect.
 */
public interface SqlResource {

    /**
     * A class name for Class.forName, e.g. com.mysql.cj.jdbc.Driver.
     */
    String getDriver();

    String getUrl();

    String getUser();

    String getPassword();
}
