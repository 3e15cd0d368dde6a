/*
 * Holds one contact-list row as twenty-two text properties, one per header column, each with a
 * getter and a setter and no other logic. Values are kept exactly as given: counts and codes stay
 * text, nothing is trimmed or checked, and a property whose setter is never called stays null.
 */
package com.selneto.util;

/**
 * One row of a contact list CSV; its header names these properties.
 */
public class ContactBean 
{

    /**
     * Company name; the import test gives each row a distinct one and expects it to reach
     * prospects_cstm.company_c.
     */
    private String companyName;
    private String street;
    private String city;
    private String state;
    private String postal;
    /**
     * County, kept apart from state; the import test fills it, but none of its queries read it
     * back.
     */
    private String county;
    private String phone;
    private String website;
    private String firstName;
    private String lastName;
    private String title;
    private String directPhone;
    private String email;
    /**
     * Sales figure as written, such as 1M in the import test; no number is parsed from it.
     */
    private String sales;
    /**
     * Head count as text, for example 50; a value that is not a number is kept as it is.
     */
    private String employees;
    /**
     * SIC code as text, for example 7372, which keeps any leading zeros.
     */
    private String sicCode;
    private String sicDescription;
    private String jobFunction;
    private String jobLevel;
    private String twitterProfile;
    private String linkedInProfile;
    private String facebookProfile;

    /**
     * Getters return the stored reference unchanged, and return null until the matching setter has
     * run.
     */
    public String getCompanyName() 
    {
        return companyName;
    }

    public void setCompanyName(String companyName) 
    {
        this.companyName = companyName;
    }

    public String getStreet() 
    {
        return street;
    }

    public void setStreet(String street) 
    {
        this.street = street;
    }

    public String getCity() 
    {
        return city;
    }

    public void setCity(String city) 
    {
        this.city = city;
    }

    public String getState() 
    {
        return state;
    }

    public void setState(String state) 
    {
        this.state = state;
    }

    public String getPostal() 
    {
        return postal;
    }

    public void setPostal(String postal) 
    {
        this.postal = postal;
    }

    public String getCounty() 
    {
        return county;
    }

    public void setCounty(String county) 
    {
        this.county = county;
    }

    public String getPhone() 
    {
        return phone;
    }

    public void setPhone(String phone) 
    {
        this.phone = phone;
    }

    public String getWebsite() 
    {
        return website;
    }

    public void setWebsite(String website) 
    {
        this.website = website;
    }

    public String getFirstName() 
    {
        return firstName;
    }

    public void setFirstName(String firstName) 
    {
        this.firstName = firstName;
    }

    public String getLastName() 
    {
        return lastName;
    }

    public void setLastName(String lastName) 
    {
        this.lastName = lastName;
    }

    public String getTitle() 
    {
        return title;
    }

    public void setTitle(String title) 
    {
        this.title = title;
    }

    public String getDirectPhone() 
    {
        return directPhone;
    }

    public void setDirectPhone(String directPhone) 
    {
        this.directPhone = directPhone;
    }

    public String getEmail() 
    {
        return email;
    }

    public void setEmail(String email) 
    {
        this.email = email;
    }

    public String getSales() 
    {
        return sales;
    }

    public void setSales(String sales) 
    {
        this.sales = sales;
    }

    public String getEmployees() 
    {
        return employees;
    }

    public void setEmployees(String employees) 
    {
        this.employees = employees;
    }

    /**
     * Under JavaBeans naming, these accessors define the property SICCode, because a name whose
     * first two letters are both capitals keeps its case. That matches the CSV header column
     * SICCode, whereas getSicCode would define sicCode.
     */
    public String getSICCode() 
    {
        return sicCode;
    }

    public void setSICCode(String sicCode) 
    {
        this.sicCode = sicCode;
    }

    /**
     * Same naming rule as SICCode, which gives the property SICDescription.
     */
    public String getSICDescription() 
    {
        return sicDescription;
    }

    public void setSICDescription(String sicDescription) 
    {
        this.sicDescription = sicDescription;
    }

    public String getJobFunction() 
    {
        return jobFunction;
    }

    public void setJobFunction(String jobFunction) 
    {
        this.jobFunction = jobFunction;
    }

    public String getJobLevel() 
    {
        return jobLevel;
    }

    public void setJobLevel(String jobLevel) 
    {
        this.jobLevel = jobLevel;
    }

    public String getTwitterProfile() 
    {
        return twitterProfile;
    }

    public void setTwitterProfile(String twitterProfile) 
    {
        this.twitterProfile = twitterProfile;
    }

    public String getLinkedInProfile() 
    {
        return linkedInProfile;
    }

    public void setLinkedInProfile(String linkedInProfile) 
    {
        this.linkedInProfile = linkedInProfile;
    }

    public String getFacebookProfile() 
    {
        return facebookProfile;
    }

    public void setFacebookProfile(String facebookProfile) 
    {
        this.facebookProfile = facebookProfile;
    }
}
