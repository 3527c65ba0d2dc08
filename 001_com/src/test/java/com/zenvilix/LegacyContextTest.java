/*
 * Base for tests that need the fqgj and sdzz databases on top of the web context. It wires both
 * qualified DataSources, wraps each in a JdbcTemplate before every test, and offers an insert on
 * fqgj and a filter over the pushes that IGtPush.sent() recorded.
 */
package com.zenvilix;

import com.gexin.rp.sdk.http.IGtPush;
import com.jalvivia.msg.WebContextTest;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * The real context with the fqgj and sdzz databases and what the Getui stand-in recorded.
 */
public abstract class LegacyContextTest extends WebContextTest {

    /**
     * The qualifier selects the bean by name, since the context holds more than one DataSource.
     */
    @Autowired
    @Qualifier("fqgjDataSource")
    private DataSource fqgjDataSource;

    @Autowired
    @Qualifier("sdzzDataSource")
    private DataSource sdzzDataSource;

    protected JdbcTemplate fqgjDb;

    protected JdbcTemplate sdzzDb;

    @Before
    public void setUpDbs() {
        fqgjDb = new JdbcTemplate(fqgjDataSource);
        sdzzDb = new JdbcTemplate(sdzzDataSource);
    }

    /** inserts into fqgj and answers the new row's id */
    protected long insert(String sql, Object... args) {
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        // Only fqgj is written here, with the arguments bound by position from index 1.
        fqgjDb.update(connection -> {
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, key);
        return key.getKey().longValue();
    }

    /** the Getui pushes that reached the given client, oldest first */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> sentTo(String clientId) {
        // The cast assumes each recorded push keeps its client ids as a list of strings under
        // "clientIds", and the unchecked warning for it is suppressed.
        return IGtPush.sent().stream().filter(push -> ((List<String>) push.get("clientIds")).contains(clientId))
                .collect(Collectors.toList());
    }
}
