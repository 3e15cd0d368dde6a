/*
 * Remote home whose one create method returns a DBCRMSessionBeanRemote and fails with
 * CreateException or RemoteException.
 */
package com.selneto.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DBCRMSessionBeanRemoteHome extends EJBHome {
	
	   DBCRMSessionBeanRemote create() throws CreateException, RemoteException;
}
