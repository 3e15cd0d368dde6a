/*
 * Imports contacts into a CRM database: each add method wraps one DAO insert and turns any
 * exception into a logged message and a false result. insertToCRM reads a CSV file whose first
 * line names the columns and maps each later row onto a ContactBean. For every row it calls
 * addTargetsToDBCRM and then addTargetsCustomToDBCRM, in that order. Lead insertion is a separate
 * path that the CSV import does not call. The only instance field is the DAO, which every call on
 * one bean uses.
 */
package com.selneto.session;

import com.selneto.dao.DbSelneToDAO;
import com.selneto.util.ContactBean;
import com.selneto.util.Debug;

import java.io.FileReader;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.prefs.CsvPreference;

/**
 * The container may share one instance across callers, so fields must hold no per-client state,
 * save the id of the last target its DAO added, which the next custom-field row takes.
 */
@Stateless

public class DBCRMSessionBean implements SessionBean, DBCRMSessionBeanRemote 
{

	/**
	 * These EJBObject members return fixed values: null for the home, the handle and the key, and
	 * false for identity. The lifecycle callbacks below do nothing.
	 */
	@Override
	public EJBHome getEJBHome() throws RemoteException {
		return null;
	}

	@Override
	public Handle getHandle() throws RemoteException {
		return null;
	}

	@Override
	public Object getPrimaryKey() throws RemoteException {
		return null;
	}

	@Override
	public boolean isIdentical(EJBObject arg0) throws RemoteException {
		return false;
	}

	@Override
	public void remove() throws RemoteException, RemoveException {
	}

	@Override
	public void ejbActivate() throws EJBException, RemoteException {
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException {
	}

	@Override
	public void setSessionContext(SessionContext arg0) throws EJBException,
			RemoteException {

	}
	
	/**
	 * Each bean instance builds its own DAO when it is created, so the bean that insertToCRM
	 * creates has a DAO apart from this one.
	 */
	DbSelneToDAO objDbSelneToDAO = new DbSelneToDAO();
	
	@Override
	public boolean addTargetsToDBCRM(String emailAddress, String description,
			String salutation, String first_name, String last_name,
			String title, String department, String phone_home,
			String phone_mobile, String phone_work,
			String phone_other,String phone_fax, String primary_address_street,
			String primary_address_city, String primary_address_state,
			String primary_address_postalcode, String primary_address_country,
			String alt_address_street, String alt_address_city,
			String alt_address_state, String alt_address_postalcode,
			String alt_address_country, String assistant,
			String assistant_phone,String birthdate,String account_name) 
	{
		
		// Stays false unless the DAO call returns, so any exception reaches the caller only as
		// false.
		boolean status = false;
		
		try 
		{
			status = objDbSelneToDAO.insertProspects(emailAddress, description, salutation, first_name, last_name, 
					title, department, phone_home, phone_mobile, phone_work, phone_other, phone_fax, primary_address_street, 
					primary_address_city, primary_address_state, primary_address_postalcode, primary_address_country, 
					alt_address_street, alt_address_city, alt_address_state, alt_address_postalcode, alt_address_country, 
					assistant, assistant_phone, birthdate, account_name);
		} 
		catch (Exception e) 
		{
			// Only the message is logged, through Debug.print to standard output; the stack trace
			// is dropped.
			Debug.print("Error while getting addTargetsToDBCRM in DBCRMSessionBean : "+e.getMessage());
		}
		return status;
	}
	
	/**
	 * The coordinates arrive as floats; the CSV import always passes 0 for both.
	 */
	@Override
	public boolean addTargetsCustomToDBCRM(float jjwg_maps_lng_c,float jjwg_maps_lat_c,
			String jjwg_maps_geocode_status_c, String jjwg_maps_address_c,
			String account_description_c, String website_c,
			String lead_source_c, String company_c, String employees_c,
			String code_c, String profile_c, String linkedprofile_c,
			String facebook_c)
	{
		
boolean status = false;
		
		try 
		{
			// The thirteen values go to the DAO in the same order as this method's parameters.
			status = objDbSelneToDAO.insertProspectsCustom(jjwg_maps_lng_c, jjwg_maps_lat_c, 
					jjwg_maps_geocode_status_c, jjwg_maps_address_c, account_description_c, website_c, lead_source_c, 
					company_c, employees_c, code_c, profile_c, linkedprofile_c, facebook_c);
		} 
		catch (Exception e) 
		{
			Debug.print("Error while getting addTargetsCustomToDBCRM in DBCRMSessionBean : "+e.getMessage());
		}
		return status;
		
	}
	
	@Override
	public boolean addLeadsToDBCRM(String emailAddress, String description,
			String salutation, String first_name, String last_name,
			String title, String department, String phone_home,
			String phone_mobile, String phone_work,
			String phone_other,String phone_fax, String primary_address_street,
			String primary_address_city, String primary_address_state,
			String primary_address_postalcode, String primary_address_country,
			String alt_address_street, String alt_address_city,
			String alt_address_state, String alt_address_postalcode,
			String alt_address_country, String assistant,
			String assistant_phone,String converted,String account_name,
			String contact_id, String account_id, String opportunity_id,
			String opportunity_name, String opportunity_amount, String campaign_id,String birthdate,String website) 
	{
		
		boolean status = false;
		
		try 
		{
			// The argument order differs from this method's parameters: account_name is passed
			// after birthdate, just before website, and not in its place after converted.
			status = objDbSelneToDAO.insertLeads(emailAddress, description, salutation, first_name, 
					last_name, title, department, phone_home, phone_mobile, phone_work, phone_other, 
					phone_fax, primary_address_street, primary_address_city, primary_address_state, primary_address_postalcode, 
					primary_address_country, alt_address_street, alt_address_city, alt_address_state, alt_address_postalcode, 
					alt_address_country, assistant, assistant_phone, converted, contact_id, account_id, opportunity_id, 
					opportunity_name, opportunity_amount, campaign_id, birthdate, account_name, website);
		} 
		catch (Exception e) 
		{
			Debug.print("Error while getting addLeadsToDBCRM in DBCRMSessionBean : "+e.getMessage());
			// Unlike the two target methods, this one also prints the full stack trace.
			e.printStackTrace();
		}
		return status;
		
	}

	public void insertToCRM(String filePath)
	{
		// Rows are written through a new bean made with new, not through this instance, so they go
		// through that bean's DAO.
		DBCRMSessionBean dbCRMSessionBean = new DBCRMSessionBean();
		String CompanyName = null,Street = null,City = null,State = null,Postal = null,County = null;
		String Phone = null,Website = null,FirstName = null,LastName = null,Title = null,DirectPhone = null;
		String Email = null,Sales = null,Employees = null,SICCode = null,SICDescription = null,JobFunction = null,
				JobLevel = null,TwitterProfile = null,LinkedInProfile = null,FacebookProfile = null,AccountName = null,Description = null;
		
		int count = 0;
		int tempCount = 0;
		try
		{
	        // EXCEL_PREFERENCE reads comma-separated values with double-quote quoting.
	        ICsvBeanReader inFile = new CsvBeanReader(new FileReader(filePath), CsvPreference.EXCEL_PREFERENCE);
		        
	        try 
	        {
	        	// Passing true makes the reader take the file's first line as the header. The
	        	// header names are then used to match columns to ContactBean properties.
	        	final String[] header = inFile.getHeader(true);
		        
	        	ContactBean contact;
		        
	            // read returns null at the end of the file, which ends the loop; an empty file
	            // after the header gives zero rows.
	            while( (contact = inFile.read(ContactBean.class, header)) != null ) 
	            {
	            	CompanyName = contact.getCompanyName();Street = contact.getStreet();City = contact.getCity();
	            	State = contact.getState();Postal = contact.getPostal();County = contact.getCounty();
	            	Phone = contact.getPhone();Website = contact.getWebsite();FirstName = contact.getFirstName();
	            	LastName = contact.getLastName();Title = contact.getTitle();DirectPhone = contact.getDirectPhone();
	            	Email = contact.getEmail();Sales = contact.getSales();Employees = contact.getEmployees();
	            	SICCode = contact.getSICCode();SICDescription = contact.getSICDescription();JobFunction = contact.getJobFunction();
	            	JobLevel = contact.getJobLevel(); TwitterProfile = contact.getTwitterProfile();LinkedInProfile = contact.getLinkedInProfile();
	            	// Every row gets the same fixed account name and description, whatever the
	            	// file holds.
	            	FacebookProfile = contact.getFacebookProfile();AccountName = "Platform";Description = "Platform-Person";
	            	
	            	// pause after every 150 records
	            	if(tempCount == 150)
	        		{
	        			// The pause is 500000/2 = 250000 ms, about 250 seconds. The check runs
	        			// before the insert, so after 150 rows the 151st row waits, tempCount goes
	        			// back to 0 and then rises to 1. The next pause comes before row 301. An
	        			// interrupt during the sleep ends the whole import through the outer
	        			// catch.
	        			Thread.sleep(500000/2);
						System.out.println("-------waiting---------");
	        			tempCount = 0;
	        		}
	        		
	             	
	            	// The whole row is printed before it is written, so the log shows a row even
	            	// if its insert fails.
	            	System.out.println("CompanyName --> "+CompanyName+" Street --> "+Street+" City --> "+City+" State --> "+State+" Postal --> "+Postal+" County --> "+County+
	 	            		" Phone --> "+Phone+" Website --> "+Website+"FirstName --> "+FirstName+"LastName --> "+LastName+" Title --> "+Title+" DirectPhone --> "+DirectPhone+
	 	            		" Email --> "+Email+" Sales --> "+Sales+" Employees --> "+Employees+" SICCode --> "+SICCode+" SICDescription --> "+SICDescription+" JobFunction --> "+JobFunction+
	 	            		" JobLevel --> "+JobLevel+" TwitterProfile --> "+TwitterProfile+" LinkedInProfile --> "+LinkedInProfile+" FacebookProfile --> "+FacebookProfile+" AccountName --> "+AccountName +
	 	            		" Description --> "+Description);
	        		
	            	// Several columns land in other fields: SICDescription goes to department,
	            	// Phone to phone_mobile and DirectPhone to phone_work. Birthdate is null and
	            	// the country and alternate address fields are empty. The boolean result is
	            	// ignored, so a failed row does not stop the loop.
	            	dbCRMSessionBean.addTargetsToDBCRM(Email, Description, "", FirstName, LastName, Title, 
	            			SICDescription, "", Phone, DirectPhone, "", "", Street, City, State, Postal, "", "", "","", "", "", "", "", null, AccountName);
		            
	            	// Runs right after the target insert for the same row. JobFunction goes to the
	            	// account description and TwitterProfile to profile_c, and the map fields are
	            	// zero or empty.
	            	dbCRMSessionBean.addTargetsCustomToDBCRM(0, 0,"", "", JobFunction, Website, "", CompanyName, Employees, SICCode, TwitterProfile, LinkedInProfile, FacebookProfile);
	
	            	// Counts rows read, whether or not their inserts succeeded.
	            	count++;
		            tempCount++;
	            }
	            System.out.println("count ---> "+count);
	        }
	        finally 
	        {
	                // Closes the reader even when reading or sleeping throws.
	                inFile.close();
	        }
        } 
        catch (Exception e) 
        {
        	// A missing file, a parse error or an interrupt ends the import here. Rows written
        	// before the failure stay in the database.
        	e.printStackTrace();
        }
	}
	
}
