/*
 * Stores CRM records over JDBC: a prospect or lead row, an e-mail address row, a row linking the
 * two, and a custom-field row for the last inserted prospect. insertProspects and insertLeads each
 * insert their main row under a generated UUID. They then call insertEmailAdresses to get the
 * address id, and insertEmailAddrBeanRel to tie that id to the record under the module name
 * "Prospects" or "Leads". Every method gets its connection from makeConnection, which looks up the
 * JNDI DataSource and stores the result in the con field, and gives it back through
 * releaseConnection. SQL failures are logged and become a false or null result instead of being
 * thrown, while a failed connect escapes as an EJBException.
 */
package com.selneto.dao;

import com.selneto.util.DBHelper;
import com.selneto.util.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Writes prospects, leads and e-mail links into the CRM tables through a container DataSource.
 * Each public method opens its own connection into the shared con field (insertProspects and
 * insertLeads keep theirs in a local too), so one instance must not be used by two threads at once.
 */
public class DbSelneToDAO {

    /**
     * JNDI name of the container DataSource; it is looked up again on every makeConnection call,
     * so nothing is cached between calls.
     */
    private static final String dbName = "java:/ELMTSUITECRMMYSQLDS";
    /**
     * Holds the connection most recently opened by makeConnection. The nested e-mail inserts
     * overwrite it, so any method that still needs its own connection after calling them keeps
     * that connection in a local.
     */
    private Connection con = null;
    /**
     * Each method declares a local prepStmt of the same name, which shadows this field.
     */
    private PreparedStatement prepStmt = null;
    private ResultSet rs = null;
    /**
     * Id of the prospect this DAO last inserted; the next insertProspectsCustom call takes it as id_c.
     */
    private String lastProspectId = null;

    /**
     * No connection is opened here; each insert method opens and releases its own.
     */
    public DbSelneToDAO() {
    }




    /**
     * Inserts one prospect row, then its e-mail address and the link between them. Returns true
     * only when all three inserts report a row. If the prospect row goes in but an e-mail step
     * fails, the result is false and this code leaves the prospect row in place.
     */
    public boolean insertProspects(String emailAddress,
            String description,
            String salutation,
            String first_name,
            String last_name,
            String title,
            String department,
            String phone_home,
            String phone_mobile,
            String phone_work,
            String phone_other,
            String phone_fax,
            String primary_address_street,
            String primary_address_city,
            String primary_address_state,
            String primary_address_postalcode,
            String primary_address_country,
            String alt_address_street,
            String alt_address_city,
            String alt_address_state,
            String alt_address_postalcode,
            String alt_address_country,
            String assistant,
            String assistant_phone,
            String birthdate,
            String account_name

    ) throws SQLException {
        Debug.print("DbSelneToDAO.insertProspects() calling");
        PreparedStatement prepStmt = null;
        // Called outside the try block, so the EJBException it throws on a lookup or connect
        // failure reaches the caller unchanged. Kept in a local: the e-mail inserts below replace
        // the con field with their own connections.
        Connection con = makeConnection();
        boolean status = false;
        // Primary key of the new prospect; the same value is later used as bean_id in the e-mail
        // link and kept in lastProspectId.
        String uniqueProspectId = DBHelper.generateUUID();
        String uniqueEmailId = null;
        try {

            // Binds 36 columns. Besides the caller's values, it fixes modified_user_id, created_by
            // and assigned_user_id to "1" and deleted to "0", and sets lead_id, campaign_id and
            // photo to empty strings.
            String insertStatement = "insert into prospects (id,date_entered,date_modified,modified_user_id,created_by,description,deleted,assigned_user_id,salutation,first_name,last_name,title,department,do_not_call,phone_home,phone_mobile,phone_work,phone_other,phone_fax,primary_address_street,primary_address_city,primary_address_state,primary_address_postalcode,primary_address_country,alt_address_street,alt_address_city,alt_address_state,alt_address_postalcode,alt_address_country,assistant,assistant_phone,birthdate,lead_id,account_name,campaign_id,photo) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            prepStmt = con.prepareStatement(insertStatement);
            prepStmt.setString(1, uniqueProspectId);
            // date_entered and date_modified each come from their own currentDateTime call.
            prepStmt.setString(2, DBHelper.currentDateTime());
            prepStmt.setString(3, DBHelper.currentDateTime());
            prepStmt.setString(4, "1");
            prepStmt.setString(5, "1");
            prepStmt.setString(6, description);
            prepStmt.setString(7, "0");
            prepStmt.setString(8, "1");
            prepStmt.setString(9, salutation);
            prepStmt.setString(10, first_name);
            prepStmt.setString(11, last_name);
            prepStmt.setString(12, title);
            prepStmt.setString(13, department);
            // do_not_call is bound as an integer 0, unlike the string flags around it.
            prepStmt.setInt(14, 0);
            prepStmt.setString(15, phone_home);
            prepStmt.setString(16, phone_mobile);
            prepStmt.setString(17, phone_work);
            prepStmt.setString(18, phone_other);
            prepStmt.setString(19, phone_fax);
            prepStmt.setString(20, primary_address_street);
            prepStmt.setString(21, primary_address_city);
            prepStmt.setString(22, primary_address_state);
            prepStmt.setString(23, primary_address_postalcode);
            prepStmt.setString(24, primary_address_country);
            prepStmt.setString(25, alt_address_street);
            prepStmt.setString(26, alt_address_city);
            prepStmt.setString(27, alt_address_state);
            prepStmt.setString(28, alt_address_postalcode);
            prepStmt.setString(29, alt_address_country);
            prepStmt.setString(30, assistant);
            prepStmt.setString(31, assistant_phone);
            prepStmt.setString(32, birthdate);
            prepStmt.setString(33, "");
            prepStmt.setString(34, account_name);
            prepStmt.setString(35, "");
            prepStmt.setString(36, "");
            int result = prepStmt.executeUpdate();
            // When no row is reported, status stays false and no e-mail rows are written.
            if (result > 0) {
                Debug.print("insertProspects() : Successfully Inserted " + result);
                // Set as soon as the prospect row exists, before the e-mail steps, so a later
                // insertProspectsCustom call still gets this id even if the e-mail inserts fail.
                lastProspectId = uniqueProspectId;
                // Opens a second connection into the con field and releases it itself; the local
                // con used for the prospect insert stays open until the finally block below.
                uniqueEmailId = insertEmailAdresses(emailAddress);
                System.out.println("uniqueEmailId after insertEmailAdresses --> " + uniqueEmailId);
                // A null id means the address insert failed, so the link insert is skipped and
                // status stays false. For example, a null emailAddress gives a null id here, and
                // the method returns false after the prospect row was written.
                if (uniqueEmailId != null) {
                    status = insertEmailAddrBeanRel(uniqueEmailId, uniqueProspectId, "Prospects");
                     System.out.println("status after insertEmailAddrBeanRel --> " + status);
                }
            }


            if (rs != null) {
                rs.close();
            }
            prepStmt.close();
        } catch (SQLException sql) {
            // The connection is released here and again in finally. Closing an already closed JDBC
            // connection has no effect, and releaseConnection discards any exception anyway.
            releaseConnection(con);
            Debug.print("SQL Exception in DbSelneToDAO.insertProspects() :" + sql.getMessage());
        } catch (Exception e) {
            releaseConnection(con);
            Debug.print("General Exception  in DbSelneToDAO.insertProspects() :" + e.getMessage());
        } finally {
            releaseConnection(con);
        }
        return status;

    }

    /**
     * Inserts one row into the custom-field table for the prospect this DAO last inserted. Returns
     * true only when the insert reports a row; exceptions are logged and swallowed.
     */
    public boolean insertProspectsCustom(float jjwg_maps_lng_c,
            float jjwg_maps_lat_c,
            String jjwg_maps_geocode_status_c,
            String jjwg_maps_address_c,
            String account_description_c,
            String website_c,
            String lead_source_c,
            String company_c,
            String employees_c,
            String code_c,
            String profile_c,
            String linkedprofile_c,
            String facebook_c) throws SQLException {
        Debug.print("DbSelneToDAO.insertProspectsCustom() calling");
        PreparedStatement prepStmt = null;
        // The returned connection is ignored; the statement below uses the con field that this
        // call has just set.
        makeConnection();
        boolean status = false;
        // id_c is the id of the prospect this DAO last inserted, so the row extends that prospect.
        // Each such id is used once; without one id_c is a fresh UUID.
        String uniqueProspectId = lastProspectId != null ? lastProspectId : DBHelper.generateUUID();
        // Cleared before the insert runs, so the id is used up even if the insert below fails. A
        // second call without a new insertProspects then falls back to a fresh UUID.
        lastProspectId = null;
        try {

            String insertStatement = "insert into prospects_cstm (id_c, jjwg_maps_lng_c, jjwg_maps_lat_c, jjwg_maps_geocode_status_c, jjwg_maps_address_c, account_description_c,"
                    + "website_c, lead_source_c, company_c, employees_c, code_c, profile_c,"
                    + "linkedprofile_c, facebook_c) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            prepStmt = con.prepareStatement(insertStatement);
            prepStmt.setString(1, uniqueProspectId);
            // Longitude and latitude are bound as floats, the only non-string values in this
            // insert.
            prepStmt.setFloat(2, jjwg_maps_lng_c);
            prepStmt.setFloat(3, jjwg_maps_lat_c);
            prepStmt.setString(4, jjwg_maps_geocode_status_c);
            prepStmt.setString(5, jjwg_maps_address_c);
            prepStmt.setString(6, account_description_c);
            prepStmt.setString(7, website_c);
            prepStmt.setString(8, lead_source_c);
            prepStmt.setString(9, company_c);
            prepStmt.setString(10, employees_c);
            prepStmt.setString(11, code_c);
            prepStmt.setString(12, profile_c);
            prepStmt.setString(13, linkedprofile_c);
            prepStmt.setString(14, facebook_c);

            int result = prepStmt.executeUpdate();
            Debug.print("insertProspectsCustom result --> " + result);
            // For example, an update count of 1 gives true and 0 gives false; an exception skips
            // this line and leaves status false.
            status = result > 0;


            if (rs != null) {
                rs.close();
            }
            prepStmt.close();
        } catch (SQLException sql) {
            releaseConnection(con);
            Debug.print("SQL Exception in DbSelneToDAO.insertProspectsCustom() :" + sql.getMessage());
        } catch (Exception e) {
            releaseConnection(con);
            Debug.print("General Exception  in DbSelneToDAO.insertProspectsCustom() :" + e.getMessage());
        } finally {
            releaseConnection(con);
        }
        return status;

    }

    
    
    /**
     * Inserts one lead row, then its e-mail address and the link between them. Returns true only
     * when all three inserts report a row, following the same steps and connection handling as
     * insertProspects.
     */
    public boolean insertLeads(String emailAddress,
            String description,
            String salutation,
            String first_name,
            String last_name,
            String title,
            String department,
            String phone_home,
            String phone_mobile,
            String phone_work,
            String phone_other,
            String phone_fax,
            String primary_address_street,
            String primary_address_city,
            String primary_address_state,
            String primary_address_postalcode,
            String primary_address_country,
            String alt_address_street,
            String alt_address_city,
            String alt_address_state,
            String alt_address_postalcode,
            String alt_address_country,
            String assistant,
            String assistant_phone,
            String converted,
            String contact_id,
            String account_id,
            String opportunity_id,
            String opportunity_name,
            String opportunity_amount,
            String campaign_id,
            String birthdate,
            String account_name,
            String website) throws SQLException {
        Debug.print("DbSelneToDAO.insertLeads() calling");
        PreparedStatement prepStmt = null;
        Connection con = makeConnection();
        boolean status = false;
        // Primary key of the new lead; it is later passed as bean_id when the e-mail address is
        // linked.
        String uniqueLeadId = DBHelper.generateUUID();
        String uniqueEmailId = null;
        try {

            // 50 columns with 50 placeholders, grouped in tens (the last group holds nine, then
            // one). Each setter index below must match this column order.
            String insertStatement = "insert into leads (id,date_entered,date_modified,modified_user_id,created_by,description,deleted,assigned_user_id,salutation,first_name,last_name,title,department,do_not_call,"
                    + "phone_home,phone_mobile,phone_work,phone_other,phone_fax,primary_address_street,primary_address_city,primary_address_state,"
                    + "primary_address_postalcode,primary_address_country,alt_address_street,alt_address_city,alt_address_state,"
                    + "alt_address_postalcode,alt_address_country,assistant,assistant_phone,converted,refered_by,lead_source,lead_source_description,status,reports_to_id,account_name,account_description,contact_id,account_id,opportunity_id,opportunity_name,"
                    + "opportunity_amount,campaign_id,birthdate,portal_name,portal_app,website,photo) VALUES(?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,"
                    + "?);";

            prepStmt = con.prepareStatement(insertStatement);
            prepStmt.setString(1, uniqueLeadId);
            prepStmt.setString(2, DBHelper.currentDateTime());
            prepStmt.setString(3, DBHelper.currentDateTime());
            prepStmt.setString(4, "1");
            prepStmt.setString(5, "1");
            prepStmt.setString(6, description);
            prepStmt.setString(7, "0");
            prepStmt.setString(8, "1");
            prepStmt.setString(9, salutation);
            prepStmt.setString(10, first_name);

            prepStmt.setString(11, last_name);
            prepStmt.setString(12, title);
            prepStmt.setString(13, department);
            prepStmt.setInt(14, 0);
            prepStmt.setString(15, phone_home);
            prepStmt.setString(16, phone_mobile);
            prepStmt.setString(17, phone_work);
            prepStmt.setString(18, phone_other);
            prepStmt.setString(19, phone_fax);
            prepStmt.setString(20, primary_address_street);
            
            prepStmt.setString(21, primary_address_city);
            prepStmt.setString(22, primary_address_state);
            prepStmt.setString(23, primary_address_postalcode);
            prepStmt.setString(24, primary_address_country);
            prepStmt.setString(25, alt_address_street);
            prepStmt.setString(26, alt_address_city);
            prepStmt.setString(27, alt_address_state);
            prepStmt.setString(28, alt_address_postalcode);
            prepStmt.setString(29, alt_address_country);
            prepStmt.setString(30, assistant);
            
            prepStmt.setString(31, assistant_phone);
            // The converted column is bound as the integer 0.
            prepStmt.setInt(32, 0);
            // refered_by, lead_source and lead_source_description are stored as empty strings.
            prepStmt.setString(33, "");
            prepStmt.setString(34, "");
            prepStmt.setString(35, "");
            // Each new lead starts with status "New".
            prepStmt.setString(36, "New");
            prepStmt.setString(37,"");
            prepStmt.setString(38, account_name);
            // account_description is stored empty.
            prepStmt.setString(39, "");
            prepStmt.setString(40, contact_id);
            
            prepStmt.setString(41, account_id);
            prepStmt.setString(42, opportunity_id);
            prepStmt.setString(43, opportunity_name);
            prepStmt.setString(44, opportunity_amount);
            prepStmt.setString(45, campaign_id);
            prepStmt.setString(46, birthdate);
            prepStmt.setString(47, "");
            prepStmt.setString(48, "");
            prepStmt.setString(49, website);
            prepStmt.setString(50, "");
            
            int result = prepStmt.executeUpdate();
            if (result > 0) {
                Debug.print("insertLeads() : Successfully Inserted " + result);
                // Replaces the con field with a new connection, while the local con keeps the lead
                // insert's connection until finally.
                uniqueEmailId = insertEmailAdresses(emailAddress);
                if (uniqueEmailId != null) {
                    // The module name "Leads" tells the link row which table beanId belongs to.
                    status = insertEmailAddrBeanRel(uniqueEmailId, uniqueLeadId, "Leads");
                }
            }


            if (rs != null) {
                rs.close();
            }
            prepStmt.close();
        } catch (SQLException sql) {
            releaseConnection(con);
            Debug.print("SQL Exception in DbSelneToDAO.insertLeads() :" + sql.getMessage());
        } catch (Exception e) {
            releaseConnection(con);
            Debug.print("General Exception  in DbSelneToDAO.insertLeads() :" + e.getMessage());
        } finally {
            releaseConnection(con);
        }
        return status;

    }
    /**
     * Inserts one e-mail address row and returns its new id. Returns null when the insert reports
     * no rows or fails, as it does for a null emailAddress, which is upper-cased before binding.
     */
    public String insertEmailAdresses(String emailAddress) throws SQLException {
        Debug.print("DbSelneToDAO.insertEmailAdresses() calling");
        PreparedStatement prepStmt = null;
        // Sets the con field to a new connection. The statement and every releaseConnection call
        // below use that field, so they close this method's connection and not one held in a
        // caller's local.
        makeConnection();
        String uniqueEmailId = DBHelper.generateUUID();
        try {

            String insertStatement = "INSERT INTO email_addresses(id,email_address,email_address_caps,invalid_email,opt_out,date_created,date_modified,deleted)VALUES(?,?,?,?,?,?,?,?)";
            prepStmt = con.prepareStatement(insertStatement);
            prepStmt.setString(1, uniqueEmailId);
            prepStmt.setString(2, emailAddress);
            prepStmt.setString(3, emailAddress.toUpperCase());
            // invalid_email, opt_out and deleted are all stored as "0".
            prepStmt.setString(4, "0");
            prepStmt.setString(5, "0");
            prepStmt.setString(6, DBHelper.currentDateTime());
            prepStmt.setString(7, DBHelper.currentDateTime());
            prepStmt.setString(8, "0");
            int result = prepStmt.executeUpdate();
            if (result > 0) {
                Debug.print("insertEmailAdresses() : Successfully Inserted " + result);
            } else {
                // The id is only returned when the row really went in; callers use null as the
                // signal to skip the link insert.
                uniqueEmailId = null;
            }
            if (rs != null) {
                rs.close();
            }
            prepStmt.close();
        } catch (SQLException sql) {
            uniqueEmailId = null;
            releaseConnection(con);
            Debug.print("SQL Exception in DbSelneToDAO.insertEmailAdresses() :" + sql.getMessage());
        } catch (Exception e) {
            uniqueEmailId = null;
            releaseConnection(con);
            Debug.print("General Exception  in DbSelneToDAO.insertEmailAdresses() :" + e.getMessage());
        } finally {
            releaseConnection(con);
        }
        return uniqueEmailId;
    }

    /**
     * Inserts one row linking an e-mail address id to a record id under a module name, marked as
     * the primary address and not the reply-to address. Returns true only when the insert reports
     * a row; exceptions are logged and give false.
     */
    public boolean insertEmailAddrBeanRel(String emailAddressesId, String beanId, String beanModule) throws SQLException {
        Debug.print("DbSelneToDAO.insertEmailAddrBeanRel() calling");
        PreparedStatement prepStmt = null;
        // As in insertEmailAdresses, this overwrites the con field, and the releases below close
        // this method's own connection.
        makeConnection();
        boolean status = false;
        try {

            String insertStatement = "INSERT INTO email_addr_bean_rel(id,email_address_id,bean_id,bean_module,primary_address,reply_to_address,date_created,date_modified,deleted)VALUES(?,?,?,?,?,?,?,?,?);";
            prepStmt = con.prepareStatement(insertStatement);
            // The link row gets its own fresh UUID, separate from both ids it connects.
            prepStmt.setString(1, DBHelper.generateUUID());
            prepStmt.setString(2, emailAddressesId);
            prepStmt.setString(3, beanId);
            prepStmt.setString(4, beanModule);
            // primary_address is "1", reply_to_address is "0" and deleted is "0".
            prepStmt.setString(5, "1");
            prepStmt.setString(6, "0");
            prepStmt.setString(7, DBHelper.currentDateTime());
            prepStmt.setString(8, DBHelper.currentDateTime());
            prepStmt.setString(9, "0");

            int result = prepStmt.executeUpdate();
            if (result > 0) {
                status = true;
                Debug.print("insertProspects() : Successfully Inserted " + result);
            } else {
                status = false;
            }
            if (rs != null) {
                rs.close();
            }
            prepStmt.close();
        } catch (SQLException sql) {
            releaseConnection(con);
            Debug.print("SQL Exception in DbSelneToDAO.insertEmailAddrBeanRel() :" + sql.getMessage());
        } catch (Exception e) {
            releaseConnection(con);
            Debug.print("General Exception  in DbSelneToDAO.insertEmailAddrBeanRel() :" + e.getMessage());
        } finally {
            releaseConnection(con);
        }
        return status;

    }
    
    /**
     * Does a fresh JNDI lookup, opens a connection, and both stores it in the con field and
     * returns it. Any failure in the lookup or connect is wrapped in an EJBException carrying the
     * cause's message. That exception is unchecked, so callers that do not declare it still pass
     * it on.
     */
    private Connection makeConnection() {
        try {
            InitialContext ic = new InitialContext();
            DataSource ds = (DataSource) ic.lookup(dbName);
            Debug.print("DbSelneToDAO makeConnection() ....... ");
            con = ds.getConnection();
        } catch (Exception ex) {
            throw new EJBException("Unable to connect to database in DbSelneToDAO. "
                    + ex.getMessage());
        }
        return con;
    }

    /**
     * The isClosed check only decides whether the second log line is printed; close is called
     * either way. Any exception from isClosed or close is discarded, so releasing never changes a
     * caller's result.
     */
    private void releaseConnection(Connection con) {
        Debug.print("DbSelneToDAO releasing Connection");
        try {
            if (!con.isClosed()) {
                Debug.print("DbSelneToDAO released Connection() .......");
            }
            con.close();
        } catch (Exception e) {
        }
    }
}
