/*
 * Writes a temporary CSV of twelve contacts, runs the importer's main on it and then counts the
 * prospects, e-mail links and custom rows tagged with one random prefix. A second test checks that
 * a path with no file behind it leaves the prospect count unchanged.
 */
package com.selneto.session;

import static com.selneto.session.DBCRMSessionBeanTest.query;
import static com.selneto.session.DBCRMSessionBeanTest.unique;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.ejb.embeddable.EJBContainer;

import org.junit.Test;

public class ImportContactsTest 
{
	/** More rows than the DataSource's pool holds connections, so a leaked connection a row stalls it. */
	@Test(timeout = 60000)
	public void importsEachRowAsTargetWithCustomFields() throws Exception 
	{
		String tag = "Imp" + unique();
		StringBuilder csv = new StringBuilder("CompanyName,Street,City,State,Postal,County,Phone,Website,"
				+ "FirstName,LastName,Title,DirectPhone,Email,Sales,Employees,SICCode,SICDescription,"
				+ "JobFunction,JobLevel,TwitterProfile,LinkedInProfile,FacebookProfile\n");
		for (int i = 0; i < 12; i++)
		{
			csv.append(tag + "Co" + i + ",1 Main St,Springfield,IL,62701,Sangamon,555-0100,co.example.com,Ann,"
					+ tag + i + ",CTO,555-0101," + tag + i + "@example.com,1M,50,7372,Software,IT,Senior,@a,in/a,fb/a\n");
		}
		File file = File.createTempFile("contacts", ".csv");
		Files.write(file.toPath(), csv.toString().getBytes("UTF-8"));

		// main closes its own container before returning, so the checks below open another one to
		// resolve the DataSource.
		ImportContacts.main(new String[] { file.getPath() });

		try (EJBContainer container = EJBContainer.createEJBContainer()) 
		{
			// Expects Platform as the account name and Platform-Person as the description for
			// every imported row, whatever the CSV holds.
			assertEquals("12", query("select count(*) from prospects where last_name like concat(?, '%')"
					+ " and account_name = 'Platform' and description = 'Platform-Person'", tag));
			assertEquals("12", query("select count(*) from prospects p join email_addr_bean_rel r on r.bean_id = p.id"
					+ " and r.bean_module = 'Prospects' join email_addresses e on e.id = r.email_address_id"
					+ " where e.email_address = concat(p.last_name, '@example.com') and p.last_name like concat(?, '%')", tag));
			// SQL substr is 1-based. With a tag of length 11 and last name tag+7,
			// substr(last_name, 12) gives 7, so the expected company is tag+Co7.
			assertEquals("12", query("select count(*) from prospects_cstm c join prospects p on p.id = c.id_c"
					+ " where c.company_c = concat(?, 'Co', substr(p.last_name, ?))", tag, String.valueOf(tag.length() + 1)));
		}
	}

	@Test
	public void missingFileImportsNothing() throws Exception 
	{
		try (EJBContainer container = EJBContainer.createEJBContainer()) 
		{
			String before = query("select count(*) from prospects");
			// Called on a plain bean object, not through the container, which only supplies the
			// naming context for the DataSource.
			new DBCRMSessionBean().insertToCRM("no/such/contacts.csv");
			assertEquals(before, query("select count(*) from prospects"));
		}
	}
}
