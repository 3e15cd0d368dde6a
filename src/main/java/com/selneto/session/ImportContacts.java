package com.selneto.session;

import javax.ejb.embeddable.EJBContainer;

/**
 * Imports a contact list: starts the embedded container, whose naming serves the DataSource, and
 * hands the CSV file's path (args[0]) to insertToCRM on a plain DBCRMSessionBean.
 */
public class ImportContacts 
{
	public static void main(String[] args) 
	{
		EJBContainer container = EJBContainer.createEJBContainer();
		try 
		{
			new DBCRMSessionBean().insertToCRM(args[0]);
		} 
		finally 
		{
			container.close();
		}
	}
}
