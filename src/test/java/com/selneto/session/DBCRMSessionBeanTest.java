/*
 * Starts one embedded container for the whole class and gets the bean's remote interface from its
 * home. Each test calls one insert operation, then uses JDBC queries on the container's DataSource
 * to check which rows the call wrote or left out. Random suffixes on names keep each run's rows
 * apart from earlier runs.
 */
package com.selneto.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls the bean as a client of the container does and reads back from MariaDB what it wrote.
 */
public class DBCRMSessionBeanTest 
{
	/**
	 * Created once before any test runs and closed after all of them, so the DataSource name stays
	 * resolvable throughout.
	 */
	private static EJBContainer container;
	/**
	 * Remote stub shared by all tests, so every call goes through the remote component interface.
	 */
	private static DBCRMSessionBeanRemote bean;

	@BeforeClass
	public static void start() throws Exception 
	{
		container = EJBContainer.createEJBContainer();
		// Portable global JNDI name of the form java:global/module/bean!interface, with module
		// backend; the lookup yields the home, not the bean.
		DBCRMSessionBeanRemoteHome home = (DBCRMSessionBeanRemoteHome) container.getContext()
				.lookup("java:global/backend/DBCRMSessionBean!com.selneto.session.DBCRMSessionBeanRemoteHome");
		bean = home.create();
	}

	@AfterClass
	public static void stop() 
	{
		container.close();
	}

	/** The value of the first column of the first row, or null when there is none. */
	static String query(String sql, String... values) throws Exception 
	{
		// Looked up on every call; this needs an open container so that the name resolves.
		DataSource ds = (DataSource) new InitialContext().lookup("java:/ELMTSUITECRMMYSQLDS");
		// Try-with-resources closes the statement and the connection even when the query throws,
		// and closing the statement also closes its ResultSet.
		try (Connection con = ds.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) 
		{
			for (int i = 0; i < values.length; i++)
			{
				// JDBC parameters are 1-based, so values[0] binds the first ?.
				ps.setString(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			// Reads only the first column of the first row. A count(*) query always returns one
			// row, so it yields text such as "0" rather than null.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static String unique() 
	{
		// The first eight characters of a random UUID, for example 3f9a1c2e, which makes names
		// from earlier runs unlikely to match.
		return UUID.randomUUID().toString().substring(0, 8);
	}

	private boolean addTarget(String email, String lastName, String birthdate) throws Exception 
	{
		// Only the e-mail address, last name and birthdate vary; birthdate is the 25th argument
		// and Acme, the account name, is the 26th.
		return bean.addTargetsToDBCRM(email, "desc", "Mr.", "Ann", lastName, "CTO", "Sales", "", "555-1", "555-2",
				"", "", "1 Main St", "Springfield", "IL", "62701", "US", "", "", "", "", "", "", "", birthdate, "Acme");
	}

	/** The e-mail address linked to a record of the module, through its link row. */
	static String linkedEmail(String beanId, String module) throws Exception 
	{
		// Joining both columns with a bar lets one comparison check the address and its upper-case
		// copy. The result is null when there is no link row.
		return query("select concat(e.email_address, '|', e.email_address_caps) from email_addr_bean_rel r"
				+ " join email_addresses e on e.id = r.email_address_id where r.bean_id = ? and r.bean_module = ?",
				beanId, module);
	}

	@Test
	public void addsTargetWithItsEmailAndLink() throws Exception 
	{
		String last = "Target" + unique();
		assertTrue(addTarget(last + "@example.com", last, "1980-05-17"));
		String id = query("select id from prospects where last_name = ?", last);
		assertEquals("Acme", query("select account_name from prospects where id = ?", id));
		assertEquals(last + "@example.com|" + (last + "@example.com").toUpperCase(), linkedEmail(id, "Prospects"));
	}

	@Test
	public void addsTargetCustomFields() throws Exception 
	{
		String company = "Company" + unique();
		// In positional order: longitude 1.5, latitude 2.5, empty geocode status and address,
		// account description IT, website, lead source, company, employees 50, code 7372, then the
		// three profiles.
		assertTrue(bean.addTargetsCustomToDBCRM(1.5f, 2.5f, "", "", "IT", "example.com", "", company, "50",
				"7372", "@tw", "in/x", "fb/x"));
		assertEquals("7372", query("select code_c from prospects_cstm where company_c = ?", company));
	}

	@Test
	public void addsLeadWithStatusNewAndItsLink() throws Exception 
	{
		String last = "Lead" + unique();
		assertTrue(bean.addLeadsToDBCRM(last + "@example.com", "desc", "Ms.", "Bea", last, "CEO", "Ops", "", "", "",
				"", "", "2 Oak St", "Dayton", "OH", "45402", "US", "", "", "", "", "", "", "", "0", "Lead Co",
				"", "", "", "", "", "", "1975-01-02", "lead.example.com"));
		String id = query("select id from leads where last_name = ?", last);
		// No argument carries a status, so this checks the value the bean writes by itself.
		assertEquals("New", query("select status from leads where id = ?", id));
		assertEquals("Lead Co", query("select account_name from leads where id = ?", id));
		assertEquals(last + "@example.com|" + (last + "@example.com").toUpperCase(), linkedEmail(id, "Leads"));
	}

	@Test
	public void refusedInsertsReturnFalseAndWriteNothing() throws Exception 
	{
		String last = "BadDate" + unique();
		// A birthdate that is not a date must give false and leave behind neither the prospect nor
		// its e-mail row.
		assertFalse(addTarget(last + "@example.com", last, "not a date"));
		assertEquals(null, query("select id from prospects where last_name = ?", last));
		assertEquals(null, query("select id from email_addresses where email_address = ?", last + "@example.com"));

		String noEmail = "NoEmail" + unique();
		assertFalse(addTarget(null, noEmail, "1980-05-17"));
		// Uses count(*) so that a missing link compares as "0"; the prospect row itself is not
		// checked.
		assertEquals("0", query("select count(*) from email_addr_bean_rel r join prospects p on p.id = r.bean_id"
				+ " where p.last_name = ?", noEmail));

		String company = "Long" + unique();
		// new char[300] holds 300 NUL characters, which replace turns into 300 x's for facebook_c;
		// the call must return false and write no row.
		assertFalse(bean.addTargetsCustomToDBCRM(0, 0, "", "", "", "", "", company, "", "", "", "",
				new String(new char[300]).replace('\0', 'x')));
		assertEquals(null, query("select id_c from prospects_cstm where company_c = ?", company));
	}
}
