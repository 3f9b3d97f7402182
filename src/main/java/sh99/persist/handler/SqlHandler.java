package sh99.persist.handler;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import sh99.persist.connection.SqlResource;

/**
 * Holds one JDBC connection to the server that the resource names.
 */
public class SqlHandler {

    protected Connection con;

    public SqlHandler(SqlResource sqlResource) throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The driver is the server's, so it is named by string and registers itself when made.
        Class.forName(sqlResource.getDriver()).getDeclaredConstructor().newInstance();
        // A refused login or an unreachable server throws SQLException here, before con is set.
        this.con = DriverManager.getConnection(sqlResource.getUrl(), sqlResource.getUser(), sqlResource.getPassword());
    }

    /**
     * @return The open connection.
     */
    public Connection getCon() {
        // Every call gives the same connection, so closing it affects every user of this handler.
        return con;
    }
}
