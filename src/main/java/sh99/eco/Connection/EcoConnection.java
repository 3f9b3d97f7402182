/*
 * Gives SqlHandler what it needs to open a MySQL connection: the Connector/J driver class, a URL
 * built from host and database, and the credentials as given.
 */
package sh99.eco.Connection;

import sh99.persist.connection.SqlResource;

/**
 * The MySQL server of the config keys server.mysql.*, reached through MySQL Connector/J.
 */
public class EcoConnection implements SqlResource {

    private String host;
    private String database;
    private String user;
    private String password;

    public EcoConnection(String host, String database, String user, String password) {
        this.host = host;
        this.database = database;
        this.user = user;
        this.password = password;
    }

    @Override
    public String getDriver() {
        return "com.mysql.cj.jdbc.Driver";
    }

    @Override
    public String getUrl() {
        return "jdbc:mysql://" + host + "/" + database;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
