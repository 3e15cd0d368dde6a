/*
 * Empty interface: it declares no methods, so implementing it adds no obligations.
 */
package com.selneto.session;

public interface DBCRMSessionBeanRemoteBusiness 
{
}
