/*
 * Declares the remote operations a client reaches through the home's create(). Each one writes one
 * CRM record from positional arguments and reports through its boolean result, which the tests
 * read as true for a stored record and false for a refused one. Every method declares
 * RemoteException, as methods of an EJBObject interface must.
 */
package com.selneto.session;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote component interface that DBCRMSessionBeanRemoteHome.create() returns.
 */
public interface DBCRMSessionBeanRemote extends EJBObject 
{
	/**
	 * Every argument is a String in a fixed order, so swapping two of them still compiles. The
	 * tests pass birthdate as yyyy-MM-dd text and expect false for text that is not a date.
	 */
	boolean addTargetsToDBCRM(String emailAddress, String description,
			String salutation, String first_name, String last_name,
			String title, String department, String phone_home,
			String phone_mobile, String phone_work,
			String phone_other,String phone_fax, String primary_address_street,
			String primary_address_city, String primary_address_state,
			String primary_address_postalcode, String primary_address_country,
			String alt_address_street, String alt_address_city,
			String alt_address_state, String alt_address_postalcode,
			String alt_address_country, String assistant,
			String assistant_phone,String birthdate,String account_name) throws RemoteException;

	/**
	 * Takes neither an id nor an e-mail address, so the tests find the written row by company_c
	 * alone.
	 */
	boolean addTargetsCustomToDBCRM(float jjwg_maps_lng_c,float jjwg_maps_lat_c,
			String jjwg_maps_geocode_status_c, String jjwg_maps_address_c,
			String account_description_c, String website_c,
			String lead_source_c, String company_c, String employees_c,
			String code_c, String profile_c, String linkedprofile_c,
			String facebook_c) throws RemoteException;

	/**
	 * Unlike addTargetsToDBCRM, birthdate comes second to last and website last, after the
	 * converted flag and the contact, account, opportunity and campaign values.
	 */
	boolean addLeadsToDBCRM(String emailAddress, String description,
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
			String opportunity_name, String opportunity_amount, String campaign_id,String birthdate,String website) throws RemoteException;
}
