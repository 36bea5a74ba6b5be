/*
 * Supplies primary keys from a database counter row. configure must run before generate. It reads
 * table, column, row and step from the mapping parameters, with defaults of tableid, idvalue, 1
 * and 1. generate then uses the session's own connection, so the counter change commits or rolls
 * back with the save.
 */
package main.java.util.hibernate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.type.Type;

/**
 * 表计数器主键生成器：从参数 table 的 id 行读出 column 的值作为新主键，
 * 并在同一连接中加上 increment（SELECT ... FOR UPDATE 锁住该行直到事务结束）。
 */
public class TableCustomGenerator implements IdentifierGenerator, Configurable {

	private String table;
	private String column;
	private long rowID;
	private long increment;

	@Override
	public void configure(Type type, Properties params, Dialect d) throws MappingException {
		table = params.getProperty("table", "tableid");
		column = params.getProperty("column", "idvalue");
		rowID = Long.parseLong(params.getProperty("id", "1"));
		increment = Long.parseLong(params.getProperty("increment", "1"));
	}

	@Override
	public Serializable generate(SessionImplementor session, Object object) throws HibernateException {
		Connection conn = session.connection();
		try {
			PreparedStatement select = conn.prepareStatement("SELECT " + column + " FROM " + table + " WHERE id = ? FOR UPDATE");
			select.setLong(1, rowID);
			ResultSet rs = select.executeQuery();
			// A missing counter row stops the save with a HibernateException instead of producing
			// a key.
			if (!rs.next()) {
				throw new HibernateException("no row " + rowID + " in " + table);
			}
			long id = rs.getLong(1);
			select.close();
			PreparedStatement update = conn.prepareStatement("UPDATE " + table + " SET " + column + " = ? WHERE id = ?");
			// The value read is returned, and the stored value moves on by the step. With 10000
			// stored and step 1, this save gets 10000 and the row then holds 10001.
			update.setLong(1, id + increment);
			update.setLong(2, rowID);
			update.executeUpdate();
			update.close();
			return id;
		} catch (SQLException e) {
			// Any JDBC failure is wrapped, so Hibernate aborts the save.
			throw new HibernateException("could not get next id from " + table, e);
		}
	}
}
