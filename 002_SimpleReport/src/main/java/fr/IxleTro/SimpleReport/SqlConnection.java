/*
 * Wraps one JDBC connection and the reports table. connect() must run before createTable,
 * addReport or setComplete, since they all prepare statements on that connection. Each SQL failure
 * is printed and not thrown, so callers carry on after it.
 */
package fr.IxleTro.SimpleReport;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * The reports table in the MySQL database of config.yml, used while UseMySql is on.
 */
public class SqlConnection {
	
	private Connection connection;
	private String urlbase, host, database, user, password;
	
	public SqlConnection(String urlbase, String host, String database, String user, String password){
		this.urlbase = urlbase;
		this.host = host;
		this.database = database;
		this.user = user;
		this.password = password;
	}
	
	public void connect(){
		try {
			connection = DriverManager.getConnection(urlbase + host + "/" + database, user, password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void disconnect(){
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void createTable(){
		// IF NOT EXISTS keeps earlier rows across starts. complete defaults to FALSE, so addReport
		// does not need to set it.
		update("CREATE TABLE IF NOT EXISTS reports (id INT PRIMARY KEY, reported VARCHAR(16), reason TEXT, reporter VARCHAR(16), date VARCHAR(64), complete BOOLEAN NOT NULL DEFAULT FALSE)");
	}
	
	/** After a clear and a restart the numbers start again, and a row of a cleared report gives way. */
	public void addReport(int id, Player reported, String reason, Player reporter, String date){
		// REPLACE deletes any row with the same id before inserting, so the new row's complete
		// falls back to FALSE.
		update("REPLACE INTO reports (id, reported, reason, reporter, date) VALUES (?, ?, ?, ?, ?)", id, reported.getName(), reason, reporter.getName(), date);
	}
	
	public void setComplete(int id){
		// Completing only flips the flag. The row stays.
		update("UPDATE reports SET complete = TRUE WHERE id = ?", id);
	}
	
	/**
	 * Values bind in order to the ? marks, with JDBC counting parameters from 1. The try block
	 * closes the statement even when the update fails.
	 */
	private void update(String query, Object... values){
		try (PreparedStatement statement = connection.prepareStatement(query)) {
			for(int i = 0; i < values.length; i++){
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
